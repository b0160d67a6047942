/*
 * Lists a course package's weekly time slots. addData replaces the slot list and triggers a
 * redraw, and getView turns each TimeListInfo into one row showing its weekdays and its begin–end
 * time range. Row views are cached in a ViewHolder stored on the row's tag.
 */
package com.vellabex.app.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.info.TimeListInfo;

import java.util.ArrayList;
import java.util.List;

public class Org_CenCourseBaoMyListViewAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<TimeListInfo> datas;
	private ViewHolder viewHolder;

	public Org_CenCourseBaoMyListViewAdapter(Context mContext) {
		this.mContext = mContext;
		datas = new ArrayList<TimeListInfo>();
	}

	/**
	 * An empty list is ignored, which leaves the previous slots shown.
	 */
	public void addData(List<TimeListInfo> time_list) {

		if (time_list.size() > 0) {
			datas.clear();
			datas.addAll(time_list);
			notifyDataSetChanged();
		}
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.item_coursebao_mylistview, null);
			viewHolder = new ViewHolder();

			viewHolder.tvdate = (TextView) convertView
					.findViewById(R.id.tv_date);
			viewHolder.tvStudyTime = (TextView) convertView
					.findViewById(R.id.tv_studyTime);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TimeListInfo timeListInfo = datas.get(position);
		List<String> dateLists = timeListInfo.getDate_list();
		StringBuffer str = new StringBuffer();
		// Day codes "0" to "6" become the weekday names Sunday through Saturday, and any other
		// value is appended unchanged. Names are joined with no separator, so codes ["1","3"] give
		// the Monday and Wednesday names run together.
		for (int i = 0; i < dateLists.size(); i++) {
			String s = dateLists.get(i);
			if ("0".equals(s)) {
				s = "周日";
			} else if ("1".equals(s)) {
				s = "周一";
			} else if ("2".equals(s)) {
				s = "周二";
			} else if ("3".equals(s)) {
				s = "周三";
			} else if ("4".equals(s)) {
				s = "周四";
			} else if ("5".equals(s)) {
				s = "周五";
			} else if ("6".equals(s)) {
				s = "周六";
			}
			str.append(s);
		}
		viewHolder.tvdate.setText(str);

		String btime = timeListInfo.getBtime();
		String etime = timeListInfo.getEtime();
		// Begin and end times are shown as given and joined by a hyphen, so 09:00 and 11:00 give
		// 09:00-11:00.
		viewHolder.tvStudyTime.setText(btime + "-" + etime);

		return convertView;
	}

	class ViewHolder {
		TextView tvdate;
		TextView tvStudyTime;
	}
}
