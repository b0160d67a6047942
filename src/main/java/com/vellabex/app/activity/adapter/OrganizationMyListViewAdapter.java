/*
 * Shows an organization's teachers. addData swaps in a new TeacherInfo list and redraws, and
 * getView fills each row with the teacher's avatar, name, up to three course names and price. The
 * avatar URL is handed to the ImageLoadHelder singleton, which loads it into the round image view.
 * Views are cached per row in a ViewHolder tag.
 */
package com.vellabex.app.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.activity.view.CircleImageView;
import com.vellabex.app.http.ImageLoadHelder;
import com.vellabex.app.info.TeacherInfo;

import java.util.ArrayList;
import java.util.List;

public class OrganizationMyListViewAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<TeacherInfo> teacherInfos;
	private ViewHolder viewHolder;

	public OrganizationMyListViewAdapter(Context mContext) {
		this.mContext = mContext;
		teacherInfos = new ArrayList<TeacherInfo>();
	}

	/**
	 * Replaces the rows only when the new list is non-empty; an empty list keeps the old rows.
	 */
	public void addData(List<TeacherInfo> teacherInfos) {
		if (teacherInfos.size() > 0) {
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
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.item_organization_mylistview, null);
			viewHolder = new ViewHolder();
			viewHolder.tvTeacherName = (TextView) convertView
					.findViewById(R.id.tv_organization_Name);
			viewHolder.tvOrgCourseName = (TextView) convertView
					.findViewById(R.id.tv_organization_course);
			viewHolder.tvOrgPrice = (TextView) convertView
					.findViewById(R.id.tv_org_price);
			viewHolder.circleImageView = (CircleImageView) convertView
					.findViewById(R.id.circleImageView1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TeacherInfo teacherInfo = teacherInfos.get(position);

		// The image URL is passed as stored, with no base prefix added.
		ImageLoadHelder.getInstances().load(viewHolder.circleImageView,
				teacherInfo.getImgurl());
		viewHolder.tvTeacherName.setText(teacherInfo.getTname());
		int size = teacherInfo.getCourse_list().size();
		// At most three course names are shown, joined by "/" with none after the last.
		// ["Math","Art"] gives "Math/Art", while ["A","B","C","D"] gives "A/B/C". An empty course
		// list leaves the text blank.
		if (size <= 3) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < size; i++) {
				String s = teacherInfo.getCourse_list().get(i);
				if (i < size - 1) {
					sb.append(s + "/");
				}else {
					sb.append(s);
				}
			}
			viewHolder.tvOrgCourseName.setText(sb);
		} else {
			viewHolder.tvOrgCourseName
					.setText(teacherInfo.getCourse_list().get(0)
							+ "/"
							+ teacherInfo.getCourse_list().get(1)
							+ "/"
							+ teacherInfo.getCourse_list().get(2));
		}

		// The price is shown as stored after a yuan sign, with no number formatting.
		viewHolder.tvOrgPrice.setText("￥" + teacherInfo.getPrice());

		return convertView;
	}

	class ViewHolder {
		CircleImageView circleImageView;
		TextView tvTeacherName;
		TextView tvOrgCourseName;
		TextView tvOrgPrice;
	}

}
