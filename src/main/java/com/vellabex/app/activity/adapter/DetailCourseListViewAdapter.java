/*
 * Lists a teacher's courses on the teacher detail screen, each row nesting an XListView of that
 * course's time slots. addListData replaces the course rows, and getView binds the name, the
 * description or a default text, and a yuan-prefixed price, then gives the row a fresh inner
 * myListViewAdapter. When entId is above zero the time block is hidden; otherwise it is shown and
 * filled from the course's TeacherTimeInfo list.
 */
package com.vellabex.app.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.activity.view.XListView;
import com.vellabex.app.info.TeacherCourseInfo;
import com.vellabex.app.info.TeacherDetailsInfo;
import com.vellabex.app.info.TeacherTimeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面名称： DetailCourseListViewAdapter
 * 功能介绍： 教师详情的课程的listview适配器
 */
public class DetailCourseListViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<TeacherCourseInfo> course_list;
	private ViewHolder viewHolder;
	private TeacherDetailsInfo detailsInfo;
	/**
	 * 中心id: above zero the course times are hidden.
	 */
	private int entId;
	/**
	 * List type given by the caller (2 = a teacher's courses).
	 */
	private int type;
	public DetailCourseListViewAdapter(Context mContext, TeacherDetailsInfo detailsInfo, int entId, int type) {
		this.mContext = mContext;
		this.detailsInfo = detailsInfo;
		this.entId = entId;
		this.type = type;
		this.course_list=new ArrayList<TeacherCourseInfo>(); 
	}

	public void addListData(List<TeacherCourseInfo> clist) {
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
			
			viewHolder.myListView=(XListView) convertView.findViewById(R.id.myListView1);
			// setScreenType(1) is applied once, when the nested list is created for a newly
			// inflated row.
			viewHolder.myListView.setScreenType(1);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TeacherCourseInfo courseInfo=course_list.get(position);
		
		viewHolder.tvName.setText(courseInfo.getC_name());
		// Only an empty description gets the fixed fallback text; other values, null included, are
		// shown as they are.
		if("".equals(courseInfo.getContents())){
			viewHolder.tvMsg.setText("课程不错");
		}else{
			viewHolder.tvMsg.setText(courseInfo.getContents());
		}
		// The price gets a yuan prefix, so "120" shows as ￥120.
		viewHolder.tvPrice.setText("￥"+courseInfo.getPrice());
		
		// A new inner adapter on every bind means a recycled row never shows the slots of its
		// previous course.
		myListViewAdapter adapter=new myListViewAdapter();
		viewHolder.myListView.setAdapter(adapter);
		
		// The literals 8 and 0 below are the values of View.GONE and View.VISIBLE.
		if(entId>0){
			//隐藏时间讲解
			viewHolder.linearTime.setVisibility(8);
		}else{
			//显示时间讲解
			viewHolder.linearTime.setVisibility(0);
			//显示讲解时间
			List<TeacherTimeInfo> timeInfos = courseInfo.getTimeinfo();
			// An empty slot list leaves the new adapter empty, so the visible time block has no
			// rows.
			if(timeInfos.size()>0){
				adapter.addData(timeInfos);
			}
		}
		
		
		return convertView;
	}
	
	class ViewHolder{
		private TextView tvName,tvMsg,tvPrice;
		private XListView  myListView;
		private LinearLayout linearTime;
	}

	private class myListViewAdapter extends BaseAdapter{

		/**
		 * Owned copy of one course's slots; addData copies into it rather than keeping the
		 * caller's list.
		 */
		private ArrayList<TeacherTimeInfo> timeInfos;
		private Holder holder;
		public  myListViewAdapter() {
			this.timeInfos=new ArrayList<TeacherTimeInfo>();
		}
		
		public void addData(List<TeacherTimeInfo> timeInfos){
			// Empty input is ignored; since each inner adapter starts empty, that leaves it with
			// no rows.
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
			TeacherTimeInfo timeInfo=timeInfos.get(position);
			// A slot carries no day of its own, so the date column stays empty.
			holder.tvDate.setText("");
			String bTime = timeInfo.getBtime();
			String eTime = timeInfo.getEtime();
			// Both ends must be non-empty to show a range such as 09:00~10:00; otherwise the time
			// text is cleared so recycled rows drop old values.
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
