package com.pritera.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.custom.MyListView;
import com.pritera.info.CourseInfo;
import com.pritera.info.TeacherDetailsInfo;
import com.pritera.info.TimeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面名称： DetailCourseListViewAdapter
 * 功能介绍： 教师详情的课程的listview适配器
 */
public class DetailCourseListViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<CourseInfo> course_list;
	private ViewHolder viewHolder;
	/**
	 * Set by addListData and read in every getView, so addListData must run before any row is
	 * bound.
	 */
	private TeacherDetailsInfo detailsInfo;
	public DetailCourseListViewAdapter(Context mContext) {
		this.mContext = mContext;
		this.course_list=new ArrayList<CourseInfo>(); 
	}

	public void addListData(List<CourseInfo> clist,TeacherDetailsInfo detailsInfo) {
		this.detailsInfo=detailsInfo;
		// Any non-null list, including an empty one, replaces the rows, because the second test is
		// then true. A null list fails at size() before the null test is reached.
		if (clist.size() > 0 || clist != null) {
			this.course_list.clear();
			this.course_list.addAll(clist);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return course_list.size();
	}

	@Override
	public Object getItem(int position) {
		return course_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.detail_course_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			viewHolder.tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
			viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			viewHolder.linearTime=(LinearLayout) convertView.findViewById(R.id.linear_time);
			
			viewHolder.myListView=(MyListView) convertView.findViewById(R.id.myListView1);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CourseInfo courseInfo=course_list.get(position);
		
		viewHolder.tvName.setText(courseInfo.getC_name());
		if("".equals(courseInfo.getContents())){
			viewHolder.tvMsg.setText("课程不错");
		}else{
			viewHolder.tvMsg.setText(courseInfo.getContents());
		}
		viewHolder.tvPrice.setText("￥"+courseInfo.getPrice());
		
		// A new inner adapter is made on every bind, so a recycled row never shows the previous
		// course's times.
		myListViewAdapter adapter=new myListViewAdapter();
		viewHolder.myListView.setAdapter(adapter);
		
		//中心id
		int EntId=Integer.parseInt(detailsInfo.getEnt_id());
		
		// An id above zero hides the time section (8 is View.GONE). Zero or below shows it (0 is
		// View.VISIBLE) and fills it with the course's times.
		if(EntId>0){
			//隐藏时间讲解
			viewHolder.linearTime.setVisibility(8);
		}else{
			//显示时间讲解
			viewHolder.linearTime.setVisibility(0);
			//显示讲解时间
			ArrayList<TimeInfo> timeInfos = courseInfo.getTimeInfos();
			// When there are no times, the new inner adapter stays empty.
			if(timeInfos.size()>0){
				adapter.addData(timeInfos);
			}
		}
		
		
		return convertView;
	}
	
	class ViewHolder{
		private TextView tvName,tvMsg,tvPrice;
		private MyListView  myListView;
		private LinearLayout linearTime;
	}

	/**
	 * Lists one course's date and time slots inside a course row.
	 */
	private class myListViewAdapter extends BaseAdapter{

		private ArrayList<TimeInfo> timeInfos;
		private Holder holder;
		public  myListViewAdapter() {
			this.timeInfos=new ArrayList<TimeInfo>();
		}
		
		public void addData(ArrayList<TimeInfo> timeInfos){
			if(timeInfos.size()>0){
				this.timeInfos.clear();
				this.timeInfos.addAll(timeInfos);
				notifyDataSetChanged();
			}
		}
		
		@Override
		public int getCount() {
			return timeInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return timeInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.detailscourselistview_mylistview_item, null);
				holder = new Holder();
				holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				convertView.setTag(holder);
			} else {
			  holder = (Holder) convertView.getTag();
			}
			TimeInfo timeInfo=timeInfos.get(position);
			String date = timeInfo.getDay_str();
			if(!"".equals(date)){
				holder.tvDate.setText(date);
			}else{
				holder.tvDate.setText("");
			}
			String bTime = timeInfo.getBtime();
			String eTime = timeInfo.getEtime();
			// Time is shown only when both ends are non-empty; "09:00" and "10:00" give
			// "09:00~10:00".
			if(!"".equals(bTime) && !"".equals(eTime)){
				holder.tvTime.setText(bTime+"~"+eTime);
			}else{
				holder.tvTime.setText("");
			}
			
			return convertView;
		}
		
		class Holder{
			private TextView tvDate,tvTime;
		}
		
	}
	
}
