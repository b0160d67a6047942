/*
 * Binds ComingListInfo entries to cells holding a start time and an end time. addData replaces the
 * entries and notifies only for a non-empty list. getView reuses cells through a ViewHolder tag
 * and converts btime and etime with DateUtil.getMinToChain. A value that is empty or is the text
 * "null" is shown as blank.
 */
package com.vellabex.app.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.info.ComingListInfo;
import com.vellabex.app.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseBaoHorizontalListViewAdapter extends BaseAdapter {

	private Context mContext;
	private ViewHolder viewHolder;
	private ArrayList<ComingListInfo> datas;
	public CourseBaoHorizontalListViewAdapter(Context context) {
		mContext = context;
		datas = new ArrayList<ComingListInfo>();
	}
	
	public void addData(List<ComingListInfo> coming_list) {
		if (coming_list.size()>0){
			datas.clear();
			datas.addAll(coming_list);
			notifyDataSetChanged();
		}
	}
	public int getCount() {
		return datas.size();
	}

	public Object getItem(int position) {
		return datas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_coursebao_horizontallistview, null);
			viewHolder = new ViewHolder();
			viewHolder.tvSTime = (TextView) convertView.findViewById(R.id.tv_STime);
			viewHolder.tvETime = (TextView) convertView.findViewById(R.id.tv_ETime);
			convertView.setTag(viewHolder);
		}else 
			viewHolder = (ViewHolder) convertView.getTag();
		ComingListInfo comingListInfo = datas.get(position);
		String btime = comingListInfo.getBtime();
		String etime = comingListInfo.getEtime();
		// Both the empty string and the literal text "null" count as missing; a Java null is not
		// caught here and is passed on to getMinToChain.
		if (!"".equals(btime)&&!"null".equals(btime))
			viewHolder.tvSTime.setText(DateUtil.getMinToChain(btime));
		else
			viewHolder.tvSTime.setText("");
		if (!"".equals(etime)&&!"null".equals(etime))
			viewHolder.tvETime.setText(DateUtil.getMinToChain(etime));
		else
			viewHolder.tvETime.setText("");
		return convertView;
	}
	
	class ViewHolder{
		TextView tvSTime, tvETime;
	}

}
