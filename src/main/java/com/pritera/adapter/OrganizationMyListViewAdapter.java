/*
 * Binds teacher records to rows of an organization list. Each row shows the avatar, teacher name,
 * up to three course names joined by slashes, and a price. addData replaces the held teachers and
 * redraws when it is given a non-empty list. getView recycles rows through a tagged ViewHolder.
 */
package com.pritera.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.custom.CircleImageView;
import com.pritera.info_new.TeacherInfo;
import com.pritera.net.ImageLoadHelder;

import java.util.ArrayList;

public class OrganizationMyListViewAdapter extends BaseAdapter {
	private ViewHolder viewHolder;
	private Context mContext;
	private ArrayList<TeacherInfo> teacherInfos;
	
	public OrganizationMyListViewAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		teacherInfos = new ArrayList<TeacherInfo>();
	}

	/**
	 * The parameter shadows the field, so "this." names the adapter's own list. An empty argument
	 * keeps the current rows.
	 */
	public void addData(ArrayList<TeacherInfo> teacherInfos) {
		if (teacherInfos.size()>0) {
			this.teacherInfos.clear();
			this.teacherInfos.addAll(teacherInfos);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return teacherInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return teacherInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView = View.inflate(mContext, R.layout.organization_mylistview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvTeacherName = (TextView) convertView.findViewById(R.id.tv_organization_Name);
			viewHolder.tvOrgCourseName = (TextView) convertView.findViewById(R.id.tv_organization_course);
			viewHolder.tvOrgPrice = (TextView) convertView.findViewById(R.id.tv_org_price);
			viewHolder.circleImageView = (CircleImageView) convertView.findViewById(R.id.circleImageView1);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		TeacherInfo teacherInfo = teacherInfos.get(position);
		// The avatar is loaded straight from getImgurl() with no base URI prefixed, unlike the
		// adapters that add HttpUri's head-image base.
		ImageLoadHelder.getInctance(mContext).load(viewHolder.circleImageView, teacherInfo.getImgurl());//设置老师头像
		viewHolder.tvTeacherName.setText(teacherInfo.getTname());//设置老师名字
		
		//最多显示三个课程，不足三个的，只显示有的。
			int size = teacherInfo.getCourse_list().size();
			// Up to three names are joined with "/" between them and none after the last. For
			// example, ["A","B"] gives "A/B", and an empty list gives empty text.
			if (size<=3) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < size; i++) {
					String s = teacherInfo.getCourse_list().get(i);
					if (i < size - 1) {
						sb.append(s+"/");
					} else {
						sb.append(s);
					}
				}
				viewHolder.tvOrgCourseName.setText(sb);
			} else {
				// With four or more courses only the first three are shown, so five names A to E
				// give "A/B/C".
				viewHolder.tvOrgCourseName.setText(teacherInfo.getCourse_list().get(0)+"/"+teacherInfo.getCourse_list().get(1)+"/"+teacherInfo.getCourse_list().get(2));
			}
			
		// The price is shown after a yuan sign.
		viewHolder.tvOrgPrice.setText("￥"+teacherInfo.getPrice());//设置老师报价
		return convertView;
	}

	/**
	 * Caches the avatar and the three text views of one row.
	 */
	class ViewHolder{
		CircleImageView circleImageView;
		TextView tvTeacherName,tvOrgCourseName,tvOrgPrice;
	}
}
