/*
 * Binds course-package enrolment records to list rows. Each row shows the teacher's avatar, course
 * name, teacher name, remaining lessons, address and a fixed note about waiting for scheduling.
 * addData replaces the held list and redraws. getView recycles rows through a tagged ViewHolder
 * and writes each text through the setText helper.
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
import com.pritera.info.OrgCoursebaoInfo;
import com.pritera.net.ImageLoadHelder;

import java.util.ArrayList;

public class OrgCourseBaoMyListViewAdapter extends BaseAdapter{
	private ViewHolder viewHolder;
	private ArrayList<OrgCoursebaoInfo> datas;
	private Context mContext;
	
	public OrgCourseBaoMyListViewAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		datas = new ArrayList<OrgCoursebaoInfo>();
	}

	/**
	 * Replaces the whole list; an empty list empties it.
	 */
	public void addData(ArrayList<OrgCoursebaoInfo> orgCoursebaoInfos) {
		datas.clear();
		datas.addAll(orgCoursebaoInfos);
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
		// Only a missing convertView triggers inflation and the six findViewById lookups. A
		// recycled row brings its holder back through the tag.
		if (convertView==null) {
			convertView = View.inflate(mContext, R.layout.item_orgcoursebao_mylistview, null);
			viewHolder = new ViewHolder();
			viewHolder.tvOrgCourseName = (TextView) convertView.findViewById(R.id.tv_orgCourseName);
			viewHolder.ivOrgTeacher = (CircleImageView) convertView.findViewById(R.id.circleImageView_orgTeacher);
			viewHolder.tvTname = (TextView) convertView.findViewById(R.id.tv_Tname);
			viewHolder.tvStudyTime = (TextView) convertView.findViewById(R.id.tv_studyTime);
			viewHolder.tvAddess = (TextView) convertView.findViewById(R.id.tv_add);
			viewHolder.tvdate = (TextView) convertView.findViewById(R.id.textView4);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		OrgCoursebaoInfo orgCoursebaoInfo = datas.get(position);
		String timg = orgCoursebaoInfo.getTimg();//头像
		// An empty image path shows the bundled placeholder drawable. Any other value, including
		// null, is appended to the head-image base from HttpUri and loaded.
		if ("".equals(timg)) {
			viewHolder.ivOrgTeacher.setImageResource(R.drawable.temp2);
		}else{
			ImageLoadHelder.getInctance(mContext).load(viewHolder.ivOrgTeacher, HttpUri.getHeadimageUri()+timg);
		}
		
		String course_name = orgCoursebaoInfo.getCourse_name();//所报课程
		setText(viewHolder.tvOrgCourseName, course_name);
		
		String tname = orgCoursebaoInfo.getTname();//老师name
		setText(viewHolder.tvTname, tname);

		// The remaining-course count, not a time value, is what fills the study-time view.
		String studyTime = orgCoursebaoInfo.getLeft_course();//剩余课程
		setText(viewHolder.tvStudyTime, studyTime);
		
		String addres = orgCoursebaoInfo.getAddres();//地址
		setText(viewHolder.tvAddess, addres);
		
		// The note is the same for every row and starts with a tab character.
		viewHolder.tvdate.setText("\t请耐心等待机构排课..");
		
		return convertView;
	}
	
	class ViewHolder{
		CircleImageView ivOrgTeacher;
		TextView tvOrgCourseName;
		TextView tvTname,tvStudyTime,tvAddess,tvdate;
	}
	
	/**
	 * Writes data into v, with the empty string written as empty text. Any other value, including
	 * null, is handed straight to setText.
	 */
	private void setText(TextView v,String data){
		if ("".equals(data)) {
			v.setText("");
		}else{
			v.setText(data);
		}		
	}
}
