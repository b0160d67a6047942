/*
 * Feeds the user's own comment list: addDataa copies a non-empty list in and refreshes, while
 * getView binds each CommentInfo into a row that caches its views in a ViewHolder tag. Each row
 * shows the student name, the content, a time formatted by DateUtil.getTime, the teacher name in
 * the course-name view, and a rating label chosen from the comment type.
 */
package com.pritera.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.info.CommentInfo;
import com.pritera.utils.DateUtil;

import java.util.ArrayList;

/**
 * 页面名称： CommentXListViewAdapter
 * 功能介绍： 我的评价的XlistView的适配器
 */
public class CommentXListViewAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<CommentInfo> datas;
	private ViewHolder viewHolder;

	public CommentXListViewAdapter(Context mContext) {
		this.mContext = mContext;
		this.datas = new ArrayList<CommentInfo>();

	}

	/**
	 * An empty list is ignored entirely: the old rows stay and no refresh is sent.
	 */
	public void addDataa(ArrayList<CommentInfo> commentInfos) {
		if (commentInfos.size() > 0) {
			this.datas.clear();
			this.datas.addAll(commentInfos);
			notifyDataSetChanged();
		}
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
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.comment_xlistview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvCommentName = (TextView) convertView
					.findViewById(R.id.tv_Comment_Name);
			viewHolder.tvCommentContents = (TextView) convertView
					.findViewById(R.id.tv_comment_connentss);
			viewHolder.tvCommentTime = (TextView) convertView
					.findViewById(R.id.tv_commentTimes);
			viewHolder.tvCourseName = (TextView) convertView
					.findViewById(R.id.tv_courseName);
			viewHolder.tvCommentType = (TextView) convertView
					.findViewById(R.id.tv_commentType);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CommentInfo commentInfo = datas.get(position);

		// Type codes map to labels: "1" good, "2" neutral, "3" bad; any other value, null
		// included, clears the label so a recycled row drops its old rating.
		String type = commentInfo.getComment_type();
		if ("1".equals(type)) {
			viewHolder.tvCommentType.setText("好评");
		} else if ("2".equals(type)) {
			viewHolder.tvCommentType.setText("中评");
		} else if ("3".equals(type)) {
			viewHolder.tvCommentType.setText("差评");
		} else {
			viewHolder.tvCommentType.setText("");
		}
		viewHolder.tvCommentName.setText(commentInfo.getStudent_name());
		viewHolder.tvCommentContents.setText(commentInfo.getContents());
		// The raw mtime value is handed to DateUtil.getTime for display formatting.
		viewHolder.tvCommentTime.setText(DateUtil.getTime(commentInfo
				.getMtime()));
		// The course-name view is filled with the teacher name from the comment.
		viewHolder.tvCourseName.setText(commentInfo.getTeach_name());
		return convertView;
	}

	@SuppressWarnings("unused")
	class ViewHolder {
		TextView tvCommentName, tvCommentContents, tvCommentTime, tvCourseName,
				tvCommentType;
	}

}
