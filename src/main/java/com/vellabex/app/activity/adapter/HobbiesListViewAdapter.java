/*
 * Lists the course categories by name and highlights the row whose position equals index with a
 * white background and tianlan text, while the other rows get bg_gray and black. addData replaces
 * the categories and resets the selection to row 0; addIndex moves the selection. Both notify, so
 * the visible rows rebind with the new highlight.
 */
package com.vellabex.app.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.info.CourseListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目首页---左侧课程分类列表; the selected category (addIndex) is highlighted.
 */
public class HobbiesListViewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<CourseListInfo> lists;
	private ViewHolder viewHolder;
	/**
	 * A row position, not an id; a position outside the list highlights no row.
	 */
	private int index;

	public HobbiesListViewAdapter(Context context) {
		this.mContext = context;
		lists = new ArrayList<CourseListInfo>();
	}

	/**
	 * Replaces the categories; the first one is selected.
	 */
	public void addData(List<CourseListInfo> courseListInfos) {
		lists.clear();
		lists.addAll(courseListInfos);
		// Reset so a selection from the old data does not carry over to the new list.
		index = 0;
		notifyDataSetChanged();
	}

	/**
	 * Marks the row at position as selected.
	 */
	public void addIndex(int position) {
		// Only the selected position is stored; the highlight is drawn in getView.
		index = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_hobbies_listview, null);
			viewHolder = new ViewHolder();
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tvName.setText(lists.get(position).getName());
		// Both branches set background and text color, so a recycled row loses an old highlight.
		if (position == index) {
			viewHolder.tvName.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			viewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.tianlan));
		} else {
			viewHolder.tvName.setBackgroundColor(mContext.getResources().getColor(R.color.bg_gray));
			viewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.black));
		}
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
	}
}
