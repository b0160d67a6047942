/*
 * Shows a teacher's bookable times for a course as a grid of 21 cells, where index p stands for
 * weekday p%7 (0 is Sunday) in slot p/7: morning, afternoon or evening. initDatas reads int IDs
 * from the intent, fills the labels, attaches the adapter and requests the list. The response's
 * per-day entries become indexLists, the cells that have times, and timeMaps, each cell's time
 * ranges; the adapter then marks those cells. Tapping a cell highlights it, reveals the detail row
 * and writes the day name and its ranges there.
 */
package com.vellabex.app.activity.fragment.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.info.CourseDetailTimeInfo;
import com.vellabex.app.info.TeacherTimeInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.Run;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**  
 * ClassName: CourseDetailsTimeListFragment 课程详情可约上课时间列表
 */
public class CourseDetailsTimeListFragment extends BaseFragment{
	
	private GridView mXGridView;
	private XGridViewAdapter mAdapter;
	/**
	 * The 21 cell labels, built by addDatas before the adapter is attached, since getCount reads
	 * this list's size.
	 */
	private List<String> lists;
	private RelativeLayout relSetTime;
	private TextView tvSeveraWeeks,tvStudyTime;
	private List<CourseDetailTimeInfo> timeLists;
	/**
	 * Grid indices that have at least one time range, in the order found; handed to the adapter
	 * for marking.
	 */
	private List<Integer> indexLists;
	/**
	 * Maps a grid index to that cell's time ranges; null until a non-empty response arrives.
	 */
	private Map<Integer, List<TeacherTimeInfo>> timeMaps;
	private String day;
	private int mTeacherId;
	private int  mCourseId;

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_coursedetails_timelist);
		getActionBar().setTitle("可约课时间");
		return false;
	}

	@Override
	public void initViews() {
		mXGridView=(GridView) findViewById(R.id.xGridView1);
		relSetTime=(RelativeLayout) findViewById(R.id.rel_time);
		tvSeveraWeeks=(TextView) findViewById(R.id.tv_Several_weeks);
		tvStudyTime=(TextView) findViewById(R.id.tv_study_time);
		// The detail row stays hidden until the first cell is tapped.
		relSetTime.setVisibility(View.GONE);
	}

	@Override
	public void initLists() {
		mXGridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The selection is redrawn first, then the detail row is shown and filled.
				mAdapter.adapterChang(position);
				relSetTime.setVisibility(View.VISIBLE);
				showStudyTimeDialog(position);
			}
		});
	}

	@Override
	public void initDatas() {
		lists=new ArrayList<String>();
		Bundle bundle=mActivity.getIntent().getExtras();
		// Read as ints under the keys the details page puts; Bundle.getInt gives 0 for a missing
		// key.
		mTeacherId=bundle.getInt("TeacherId");
		mCourseId=bundle.getInt("CourseId");
		addDatas();
		mAdapter=new XGridViewAdapter();
		mXGridView.setAdapter(mAdapter);
		requestTimeList();
	}

	/**
	 * 请求上课时间列表
	 * void  
	 */
	private void requestTimeList() {
		HttpBizHelder.getInstance(mActivity).doCourseTimeList(String.valueOf(mTeacherId), String.valueOf(mCourseId), new JsonCallBack() {
			@Override
			public void onSuccess(String jsonResult) {
				JSONObject mJsonObject=JSON.parseObject(jsonResult);
				// On success the obj array is parsed, and an empty array leaves every cell
				// unmarked. Otherwise the server message is toasted. Completion is notified in
				// both cases.
				if(mJsonObject!=null&&mJsonObject.getBoolean("success")){
					String obj=mJsonObject.getString("obj");
					timeLists=JSON.parseArray(obj, CourseDetailTimeInfo.class);
					if(timeLists.size()>0){
						setData(timeLists);
					}
				}else if(mJsonObject!=null){
					Run.doToast(mActivity,mJsonObject.getString("msg"));
				}
				notifyPreLoadComplete();
			}
		});
	}
	
	/**
	 * 填入一周上午、下午、晚上时间段
	 * void  
	 */
	private void addDatas() {
		// Cells are laid out slot by slot: 0-6 morning, 7-13 afternoon, 14-20 evening. Each run
		// goes Sunday to Saturday, as showStudyTimeDialog names them.
		for (int i = 0; i < 7; i++) {
			lists.add("上午");
		}
		for (int i = 7; i < 14; i++) {
			lists.add("下午");
		}
		for (int i = 14; i < 21; i++) {
			lists.add("晚上");
		}
	}
	
	/**
	 * 一周课时时间段
	 * void  
	 */
	private void setData(List<CourseDetailTimeInfo> timeLists) {
		indexLists=new ArrayList<Integer>();
		timeMaps=new HashMap<Integer, List<TeacherTimeInfo>>();
		// Each day id d from 0 to 6 fills cells d, d+7 and d+14 from its am, pm and nt lists; e.g.
		// id 2 with afternoon times marks cell 9. Ids outside 0-6 are ignored, and an empty list
		// leaves its cell unmarked. A repeated id adds the index again, and its later lists
		// replace the earlier ones in timeMaps.
		for(int j=0;j<timeLists.size();j++){
			CourseDetailTimeInfo courseDetailTimeInfo = timeLists.get(j);
			int id=courseDetailTimeInfo.getId();
			List<TeacherTimeInfo> Ams=courseDetailTimeInfo.getAm();
			List<TeacherTimeInfo> Pms=courseDetailTimeInfo.getPm();
			List<TeacherTimeInfo> Nts=courseDetailTimeInfo.getNt();
			if(id==0){
				if(Ams.size()>0){
					indexLists.add(0);
					timeMaps.put(0, Ams);
				}if(Pms.size()>0){
					indexLists.add(7);
					timeMaps.put(7, Pms);
				}if(Nts.size()>0){
					indexLists.add(14);
					timeMaps.put(14, Nts);
				}
			}
			if(id==1){
				if(Ams.size()>0){
					indexLists.add(1);
					timeMaps.put(1, Ams);
				}if(Pms.size()>0){
					indexLists.add(8);
					timeMaps.put(8, Pms);
				}if(Nts.size()>0){
					indexLists.add(15);
					timeMaps.put(15, Nts);
				}
			}
			if(id==2){
				if(Ams.size()>0){
					indexLists.add(2);
					timeMaps.put(2, Ams);
				}if(Pms.size()>0){
					indexLists.add(9);
					timeMaps.put(9, Pms);
				}if(Nts.size()>0){
					indexLists.add(16);
					timeMaps.put(16, Nts);
				}
			}
			if(id==3){
				if(Ams.size()>0){
					indexLists.add(3);
					timeMaps.put(3, Ams);
				}if(Pms.size()>0){
					indexLists.add(10);
					timeMaps.put(10, Pms);
				}if(Nts.size()>0){
					indexLists.add(17);
					timeMaps.put(17, Nts);
				}
			}
			if(id==4){
				if(Ams.size()>0){
					indexLists.add(4);
					timeMaps.put(4, Ams);
				}if(Pms.size()>0){
					indexLists.add(11);
					timeMaps.put(11, Pms);
				}if(Nts.size()>0){
					indexLists.add(18);
					timeMaps.put(18, Nts);
				}
			}
			if(id==5){
				if(Ams.size()>0){
					indexLists.add(5);
					timeMaps.put(5, Ams);
				}if(Pms.size()>0){
					indexLists.add(12);
					timeMaps.put(12, Pms);
				}if(Nts.size()>0){
					indexLists.add(19);
					timeMaps.put(19, Nts);
				}
			}
			if(id==6){
				if(Ams.size()>0){
					indexLists.add(6);
					timeMaps.put(6, Ams);
				}if(Pms.size()>0){
					indexLists.add(13);
					timeMaps.put(13, Pms);
				}if(Nts.size()>0){
					indexLists.add(20);
					timeMaps.put(20, Nts);
				}
			}
		}
		// Called even when nothing matched, but setKYtime ignores an empty list and keeps the
		// previous marks.
		mAdapter.setKYtime(indexLists);
	}
	
	/**
	 * 显示课程上课时间信息
	 * void  
	 */
	private void showStudyTimeDialog(int position){
		// The position alone decides the label, following the layout built in addDatas.
		switch (position) {
		case 0:
			day="周日上午";
			break;
		case 1:
			day="周一上午";
			break;
		case 2:
			day="周二上午";
			break;
		case 3:
			day="周三上午";
			break;
		case 4:
			day="周四上午";
			break;
		case 5:
			day="周五上午";
			break;
		case 6:
			day="周六上午";
			break;
		case 7:
			day="周日下午";
			break;
		case 8:
			day="周一下午";
			break;
		case 9:
			day="周二下午";
			break;
		case 10:
			day="周三下午";
			break;
		case 11:
			day="周四下午";
			break;
		case 12:
			day="周五下午";
			break;
		case 13:
			day="周六下午";
			break;
		case 14:
			day="周日晚上";
			break;
		case 15:
			day="周一晚上";
			break;
		case 16:
			day="周二晚上";
			break;
		case 17:
			day="周三晚上";
			break;
		case 18:
			day="周四晚上";
			break;
		case 19:
			day="周五晚上";
			break;
		case 20:
			day="周六晚上";
			break;
		}
		tvSeveraWeeks.setText(day);
		// Before any data has arrived, or for a cell with no ranges, the placeholder text is
		// shown.
		List<TeacherTimeInfo> list= timeMaps!=null?timeMaps.get(position):null;
		if(list!=null){
			StringBuffer stringBuffer=new StringBuffer();
			for(int i=0;i<list.size();i++){
				TeacherTimeInfo teacherTimeInfo=list.get(i);
				String btime=teacherTimeInfo.getBtime();
				String etime=teacherTimeInfo.getEtime();
				// Each range is written as begin-end followed by two tabs, e.g. 08:00 and 10:00
				// give "08:00-10:00\t\t", so the text ends with trailing tabs.
				stringBuffer.append(btime+"-"+etime+"\t\t");
			}
			tvStudyTime.setText(stringBuffer.toString());
		}else{
			tvStudyTime.setText("无上课时间段");
		}
	}
	
	/**
	 * Draws each cell with its label in one of three looks: the tapped cell, a cell with times, or
	 * a plain cell.
	 */
	private class XGridViewAdapter extends BaseAdapter{
		/**
		 * A single holder field, reassigned on every getView call, so it refers only to the view
		 * currently being bound.
		 */
		private ViewHolder viewHolder;
		@Override
		public int getCount() {
			return lists.size();
		}
		/**
		 * -1 means no cell has been tapped yet, so nothing starts highlighted.
		 */
		private int pos=-1;
		private List<Integer> posiLists= new ArrayList<Integer>();
		/**
		 * Replaces the marked cells only when given a non-empty list.
		 */
		public void setKYtime(List<Integer> indexLists){
			if(indexLists.size()>0){
				posiLists.clear();
				posiLists.addAll(indexLists);
				notifyDataSetChanged();
			}
		}
		public void adapterChang(int position){
			pos=position;
			notifyDataSetChanged();
		}
		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				// A new cell view stores its TextView in a holder tag, so recycled views skip the
				// lookup.
				convertView = View.inflate(mActivity,R.layout.item_coursedetails_timelist_xgridview,null);
				viewHolder=new ViewHolder();
				viewHolder.tv=(TextView) convertView.findViewById(R.id.textView1);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			// The tapped look takes priority over the available look, so a tapped cell that has
			// times is not drawn grey.
			if(pos==position){
				viewHolder.tv.setTextColor(mActivity.getResources().getColor(R.color.white));
				viewHolder.tv.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_about_class_date_yuyue_click));
			}else{
				viewHolder.tv.setTextColor(mActivity.getResources().getColor(R.color.white));
				viewHolder.tv.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_coursedetails_timelist_n));
				// A linear search of the marked indices; the first match switches the cell to grey
				// text and the available background.
				if(posiLists.size()>0){
					for(int i=0;i<posiLists.size();i++){
						int integer = posiLists.get(i);
						if(integer==position){
							viewHolder.tv.setTextColor(mActivity.getResources().getColor(R.color.gray));
							viewHolder.tv.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_about_class_date_yuyue_y));
							break;
						}
					}
				}
			}
			// The label is set after styling, from the fixed list built in addDatas.
			viewHolder.tv.setText(lists.get(position));
			return convertView;
		}
		class ViewHolder{
			TextView tv;
		}
	}

	
}
