/*
 * Lists a teacher's available time slots in a dialog, one row per TeacherTimeInfo showing its
 * begin and end times joined by a dash. The adapter keeps the list reference it was built with and
 * has no method of its own to change it. The row count therefore follows whatever that list holds.
 */
package com.vellabex.app.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.info.TeacherTimeInfo;

import java.util.List;

/**
 * Pop--->ListView Adater
 * */
public class TeacherDetails_ShowStudyTimeDialog_MyListViewAdapter extends BaseAdapter {

	private Context context;
	private ViewHolder viewHolder;
	private List<TeacherTimeInfo> datas;
	public TeacherDetails_ShowStudyTimeDialog_MyListViewAdapter(Context mContext,List<TeacherTimeInfo> timeDatas) {
		this.context = mContext;
		this.datas = timeDatas;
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
		return position;
	}

	@SuppressLint("NewApi") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView = View.inflate(context, R.layout.item_teacherdetail_coursesch_gridview, null);
			viewHolder = new ViewHolder();
			viewHolder.tvTime=(TextView) convertView.findViewById(R.id.tv_xq);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// Every row resets its text, color and 14sp size, so a recycled row shows only this slot,
		// for example begin 09:00 and end 10:00 become "09:00 - 10:00".
		TeacherTimeInfo teacherTimeInfo = datas.get(position);
		String btime = teacherTimeInfo.getBtime();
		String etime = teacherTimeInfo.getEtime();
		viewHolder.tvTime.setText(btime+" - "+etime);
		viewHolder.tvTime.setTextColor(context.getResources().getColor(R.color.Sgray));
		viewHolder.tvTime.setTextSize(14);
		return convertView;
	}
	class ViewHolder{
		TextView tvTime;
	}
}
