/*
 * Shows the courses of the selected category as one name per grid cell. addData replaces the list
 * and notifies, and cells are inflated once and reused through a ViewHolder tag.
 */
package com.vellabex.app.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.info.CourseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目首页---右侧课程gridview: the courses of the selected category, one name per cell.
 */
public class HobbiesGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<CourseInfo> lists;
	private ViewHolder viewHolder;

	public HobbiesGridViewAdapter(Context context) {
		this.mContext = context;
		lists = new ArrayList<CourseInfo>();
	}

	/**
	 * Replaces the courses.
	 */
	public void addData(List<CourseInfo> courseInfos) {
		// Copies the given courses into the adapter's own list; an empty list clears the grid.
		lists.clear();
		lists.addAll(courseInfos);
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
		// A new cell is inflated and its holder stored as the tag; a recycled cell gets its holder
		// back from the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_hobbies_gridview, null);
			viewHolder = new ViewHolder();
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tvName.setText(lists.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
	}
}
