/*
 * Shows an institution's course packages: addData replaces all rows with the given list and
 * refreshes, and getView binds each CenterCoursebaoInfo into a row whose holder is cached in the
 * view tag. A row shows the teacher avatar, course name, teacher name, the left_course value, the
 * address and a fixed note asking the user to wait for the institution to schedule classes. An
 * empty avatar path falls back to a bundled drawable; any other path is loaded from the head-image
 * base URI plus that path.
 */
package com.pritera.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.control.HttpUri;
import com.pritera.custom.CircleImageView;
import com.pritera.info.CenterCoursebaoInfo;
import com.pritera.net.ImageLoadHelder;

import java.util.ArrayList;

/**
 * 页面名称： CenterCourseBaoMyListViewAdapter
 * 功能介绍： 机构课程-课程包的listview适配器
 */
public class CenterCourseBaoMyListViewAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<CenterCoursebaoInfo> datas;
	/**
	 * Reassigned on each getView call to the holder of the row being bound.
	 */
	private ViewHolder viewHolder;
	public CenterCourseBaoMyListViewAdapter(Context mContext){
		this.mContext=mContext;
		this.datas=new ArrayList<CenterCoursebaoInfo>();
	}
	
	/**
	 * Replaces the rows and refreshes; an empty list empties them.
	 */
	public void addData(ArrayList<CenterCoursebaoInfo> coursebaoInfos){
		this.datas.clear();
		this.datas.addAll(coursebaoInfos);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView=View.inflate(mContext, R.layout.item_orgcoursebao_mylistview, null);
			
			viewHolder=new ViewHolder();
			viewHolder.tvOrgCourseName=(TextView) convertView.findViewById(R.id.tv_orgCourseName);
			viewHolder.ivOrgTeacher=(CircleImageView) convertView.findViewById(R.id.circleImageView_orgTeacher);
			viewHolder.tvTname=(TextView) convertView.findViewById(R.id.tv_Tname);
			viewHolder.tvStudyTime=(TextView) convertView.findViewById(R.id.tv_studyTime);
			viewHolder.tvAddess=(TextView) convertView.findViewById(R.id.tv_add);
			// The note view is found by R.id.textView4 and gets the same text for every item.
			viewHolder.tvdate=(TextView) convertView.findViewById(R.id.textView4);
		
			convertView.setTag(viewHolder);
			
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		CenterCoursebaoInfo centerCoursebaoInfo=datas.get(position);
		//教师头像
		String timg = centerCoursebaoInfo.getTimg();
		// Only the empty string takes the placeholder branch, which also stops a recycled row from
		// keeping another teacher's picture.
		if("".equals(timg)){
			viewHolder.ivOrgTeacher.setImageResource(R.drawable.temp2);
		}else{
			ImageLoadHelder.getInctance(mContext).load(viewHolder.ivOrgTeacher, HttpUri.getHeadimageUri()+timg);
		}
		String course_name = centerCoursebaoInfo.getCourse_name();
		setText(viewHolder.tvOrgCourseName, course_name);
		String tname = centerCoursebaoInfo.getTname();
		setText(viewHolder.tvTname, tname);
		// The left_course value is what fills the study-time view.
		String studyTime = centerCoursebaoInfo.getLeft_course();
		setText(viewHolder.tvStudyTime, studyTime);
		String addres = centerCoursebaoInfo.getAddres();
		setText(viewHolder.tvAddess, addres);
		
		// 提示等待机构排课
		viewHolder.tvdate.setText("\t请耐心等待机构排课.."); 
	
		return convertView;
	}
	/**
	 * Both branches set the text, so an empty string clears the view and any other value, null
	 * included, is passed to setText as is.
	 */
	private void setText(TextView view, String s){
		if("".equals(s)){
			view.setText("");
		}else{
			view.setText(s);
		}
		
	}
	@SuppressWarnings("unused")
	class ViewHolder{
		TextView tvOrgCourseName,tvTname,tvStudyTime,tvAddess,tvdate;
		CircleImageView ivOrgTeacher;
	}

}
