/*
 * Drives a weekly timetable grid whose cells come from a caller-supplied map from cell position to
 * label. addData reads CrsScheInfo entries, writes morning, afternoon or evening labels into that
 * same map, then redraws. getView shows each cell's label and gives non-empty cells a highlighted
 * background. Cell keys follow row × 7 + column, with rows for morning, afternoon and evening.
 */
package com.vellabex.app.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.info.CrsScheInfo;

import java.util.ArrayList;
import java.util.Map;

public class TeacherDetailCourseSchGridViewAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Holds the very map passed to the constructor. addData writes into it, so the caller's map
	 * changes too.
	 */
	private Map<Integer,String> datas;
	private ViewHolder viewHolder;
	private ArrayList<CrsScheInfo> crs_sche;
	public TeacherDetailCourseSchGridViewAdapter(Context context,Map<Integer,String> list) {
		this.context = context;
		this.datas = list;
		this.crs_sche = new ArrayList<CrsScheInfo>();
	}

	@Override
	public int getCount() {

		// The count is the map size, so positions line up with keys only when the map holds every
		// key from 0 to size minus 1.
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
		if (convertView == null) {
			convertView = View
					.inflate(context,
							R.layout.item_teacherdetail_coursesch_gridview,
							null);
			viewHolder = new ViewHolder();
			viewHolder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_xq);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String s = datas.get(position);
		// Cells with a label get the rounded main-colour background. An empty label clears it,
		// which matters when a recycled cell held a label before.
		if(!("").equals(s)){
			viewHolder.tvTime.setBackground(context.getResources().getDrawable(
					R.drawable.shape_fillet_maincolor_transparent_color));
		}else{
			viewHolder.tvTime.setBackground(null);
		}
		viewHolder.tvTime.setText(s);
		return convertView;
	}

	class ViewHolder {
		TextView tvTime;
	}
	/**
	 * An empty list changes nothing. Entries from earlier calls stay unless a later call
	 * overwrites the same key.
	 */
	public void addData(ArrayList<CrsScheInfo> newCrsSche) {
		if(newCrsSche.size()>0){
			this.crs_sche.clear();
			this.crs_sche.addAll(newCrsSche);
			
			for(int i= 0;i<crs_sche.size();i++){
				CrsScheInfo crsScheInfo = crs_sche.get(i);
				 int id= crsScheInfo.getId();
				 boolean am= crsScheInfo.getAm();
				 boolean pm= crsScheInfo.getPm();
				 boolean nt =crsScheInfo.getNt();
				 
				 // Id 0 goes in the last column and ids 1 to 6 go in columns 0 to 5. Morning uses
				 // the column itself, afternoon adds 7 and evening adds 14, so id 3 with pm set
				 // writes key 9.
				 if(id == 0){
					 if(am){
						 datas.put(6, "上午");
					 }
					 if(pm){
						 datas.put(13, "下午");
					 }
					 if(nt){
						 datas.put(20, "晚上");
					 }
				 }
				 
				 if(id == 1){
					 if(am){
						 datas.put(0, "上午");
					 }
					 if(pm){
						 datas.put(7, "下午");
					 }
					 if(nt){
						 datas.put(14, "晚上");
					 }
				 }
				 if(id == 2){
					 if(am){
						 datas.put(1, "上午");
					 }
					 if(pm){
						 datas.put(8, "下午");
					 }
					 if(nt){
						 datas.put(15, "晚上");
					 }
				 }
				 if(id == 3){
					 if(am){
						 datas.put(2, "上午");
					 }
					 if(pm){
						 datas.put(9, "下午");
					 }
					 if(nt){
						 datas.put(16, "晚上");
					 }
				 }
				 
				 if(id == 4){
					 if(am){
						 datas.put(3, "上午");
					 }
					 if(pm){
						 datas.put(10, "下午");
					 }
					 if(nt){
						 datas.put(17, "晚上");
					 }
				 }
				 
				 if(id == 5){
					 if(am){
						 datas.put(4, "上午");
					 }
					 if(pm){
						 datas.put(11, "下午");
					 }
					 if(nt){
						 datas.put(18, "晚上");
					 }
				 }
				 
				 if(id == 6){
					 if(am){
						 datas.put(5, "上午");
					 }
					 if(pm){
						 datas.put(12, "下午");
					 }
					 if(nt){
						 datas.put(19, "晚上");
					 }
				 }
				 
			}
			
			notifyDataSetChanged();
		}
	}
}
