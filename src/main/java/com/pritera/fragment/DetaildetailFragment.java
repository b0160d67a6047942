/*
 * Shows a teacher's summary (comment score, student count, total time) above a list of resume
 * entries. The base fragment inflates the layout, binds the views, then creates the adapter.
 * setData must run after that, because it writes into the bound text views and the adapter. The
 * inner adapter keeps its own list, which each setData call replaces whole, and draws each entry
 * into a reused row through a view holder.
 */
package com.pritera.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.base.BaseFragment;
import com.pritera.custom.MyListView;
import com.pritera.info.ResumeInfo;
import com.pritera.info.TeacherDetailsInfo;

import java.util.ArrayList;

public class DetaildetailFragment extends BaseFragment {

	private TextView tvNotData;
	private TextView tvCommentPoint;
	private TextView tvStudentNum;
	private TextView tvSumTime;

	private MyListView myListView;
	/**
	 * Created in initDatas and null before then, so setData must not be called earlier.
	 */
	private deatilAdapter adapter;
	@Override
	public View initContentView(LayoutInflater inflater) {
		// Inflated with a null parent, so the XML root's layout params are not resolved against a
		// container.
		return  inflater.inflate(R.layout.fragment_detail_details, null);
	}

	@Override
	public void initViews(View view) {
		tvNotData = (TextView) view.findViewById(R.id.tv_notData);
		tvCommentPoint = (TextView) view.findViewById(R.id.tv_comment_point);
		tvStudentNum = (TextView) view.findViewById(R.id.tv_studentNum);
		tvSumTime = (TextView) view.findViewById(R.id.tv_sumTime);
		myListView = (MyListView) view.findViewById(R.id.detail_detail_listView1);
	}

	@Override
	public void initDatas() {
		adapter = new deatilAdapter(mContext);

		myListView.setAdapter(adapter);
	}

	public void setData(TeacherDetailsInfo teacherDetailsInfo){
		String commentPoint = teacherDetailsInfo.getSum_point();
		// An empty score shows a dash instead of a bare unit. A null score does not match and
		// falls to the else branch, where Java string concatenation renders it as "null" followed
		// by the suffix.
		if ("".equals(commentPoint)){
			tvCommentPoint.setText("--");
		}else {
			tvCommentPoint.setText(commentPoint+"分");
		}
		// Both counts go through String.valueOf and then get a unit suffix appended.
		tvStudentNum.setText(String.valueOf(teacherDetailsInfo.getStu_nums())+"人");
		tvSumTime.setText(String.valueOf(teacherDetailsInfo.getStu_times())+"小时");
		ArrayList<ResumeInfo> resumeInfos = teacherDetailsInfo.getResumeInfos();

		// Only a null list shows the no-data text. An empty non-null list still shows the list
		// view, with zero rows.
		if (resumeInfos!=null){
			tvNotData.setVisibility(View.GONE);
			myListView.setVisibility(View.VISIBLE);
			adapter.addData(resumeInfos);
		}else{
			tvNotData.setVisibility(View.VISIBLE);
			myListView.setVisibility(View.GONE);
		}
	}
	private class deatilAdapter extends BaseAdapter{

		private Context context;
		private ArrayList<ResumeInfo> datas;



		public deatilAdapter(Context mContext){
			context = mContext;
			datas = new ArrayList<ResumeInfo>();
		}
		/**
		 * Replaces all current rows with the given entries rather than appending. A null argument
		 * keeps the old rows but still triggers a refresh.
		 */
		public void addData(ArrayList<ResumeInfo> resumeInfos){
			if (resumeInfos!=null) {
					datas.clear();
					datas.addAll(resumeInfos);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row ID, so IDs are not stable when the data changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder ;
			// A recycled row already carries its ViewHolder as a tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.teacherdetails_mylistview_item, null);
				viewHolder.tvRecordTime = (TextView) convertView.findViewById(R.id.tv_Record_time);
				viewHolder.tvRecordContents = (TextView) convertView.findViewById(R.id.tv_Record_connents);
			convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ResumeInfo resumeInfo = datas.get(position);
			String StartTime = resumeInfo.getStartime();
			String endTime = resumeInfo.getEndtime();
			// If either end of the time range is empty, the time text is blanked. The explicit
			// reset matters because a recycled row may still hold text from an earlier entry.
			if ("".equals(StartTime) || "".equals(endTime)){
				viewHolder.tvRecordTime.setText("");
			}else{
				// The literal before the start time is a tab character.
				viewHolder.tvRecordTime.setText("	"+StartTime+"-"+endTime);
			}
			String contents = resumeInfo.getContents();
			// Empty content gets a fixed fallback message, which also overwrites any text left on
			// a recycled row.
			if ("".equals(contents)){
				viewHolder.tvRecordContents.setText("暂无履历内容！");
			}else{
				viewHolder.tvRecordContents.setText(contents);
			}
			return convertView;
		}
		class ViewHolder {
			TextView tvRecordTime;
			TextView tvRecordContents;
		}
	}
}
