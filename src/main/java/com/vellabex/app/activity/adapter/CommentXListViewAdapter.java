/*
 * Binds CommentContentsInfo rows to comment list items. addDataa replaces the rows and notifies
 * only when the new list is non-empty, so an empty result leaves the old comments in place.
 * getView reuses views through a ViewHolder tag and maps comment_type to a label, color and left
 * icon. It falls back to placeholders for an empty name or empty contents. It also picks the time
 * text either from dtime or by formatting mtime.
 */
package com.vellabex.app.activity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.activity.view.CircleImageView;
import com.vellabex.app.info.CommentContentsInfo;
import com.vellabex.app.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentXListViewAdapter extends BaseAdapter {

	private Context mContext;
	private ViewHolder viewHolder;
	private ArrayList<CommentContentsInfo> datas;
	/**
	 * Kept as a field but overwritten in every getView before use, so it carries nothing between
	 * rows.
	 */
	private Drawable leftDrawable;

	public CommentXListViewAdapter(Context context) {
		mContext = context;
		datas = new ArrayList<CommentContentsInfo>();
	}
	
	public void addDataa(List<CommentContentsInfo> commentInfos) {
		if (commentInfos.size()>0) {
			datas.clear();
			datas.addAll(commentInfos);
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
			convertView = View.inflate(mContext, R.layout.item_comment_xlistview, null);
			viewHolder = new ViewHolder();
			viewHolder.circleImageView = (CircleImageView) convertView.findViewById(R.id.iv_comment_man);
			viewHolder.tvCommentName = (TextView) convertView.findViewById(R.id.tv_comment_name);
			viewHolder.tvCommentContents = (TextView) convertView.findViewById(R.id.tv_comment_conents);
			viewHolder.tvCommentTime = (TextView) convertView.findViewById(R.id.tv_comment_date);
			viewHolder.tvCommentType = (TextView) convertView.findViewById(R.id.tv_comment_type);
			convertView.setTag(viewHolder);
		}else 
			viewHolder = (ViewHolder) convertView.getTag();
		CommentContentsInfo commentInfo = datas.get(position);
		String type = commentInfo.getComment_type();
		// Calling equals on the constant lets a null type fall through to the blank branch; types
		// "1", "2" and "3" give the good, middle and bad labels.
		if ("1".equals(type)) {
			leftDrawable = mContext.getResources().getDrawable(R.drawable.icon_comment_good);
			viewHolder.tvCommentType.setTextColor(mContext.getResources().getColor(R.color.about_class_text_color_1));
			viewHolder.tvCommentType.setText("好评");
		}else if ("2".equals(type)) {
			leftDrawable = mContext.getResources().getDrawable(R.drawable.icon_comment_normal);
			viewHolder.tvCommentType.setTextColor(mContext.getResources().getColor(R.color.mainColor));
			viewHolder.tvCommentType.setText("中评");
		}else if ("3".equals(type)) {
			leftDrawable = mContext.getResources().getDrawable(R.drawable.icon_comment_bad);
			viewHolder.tvCommentType.setTextColor(mContext.getResources().getColor(R.color.gray));
			viewHolder.tvCommentType.setText("差评");
		}else {
			leftDrawable = null;
			viewHolder.tvCommentType.setText("");
		}
		// setCompoundDrawables uses the drawable's own bounds, so they are set here to its minimum
		// size; without this the icon would not show.
		if (leftDrawable != null)
			leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
		// Passing null clears any icon left on a recycled row.
		viewHolder.tvCommentType.setCompoundDrawables(leftDrawable, null, null, null);
		String student_name = commentInfo.getStudent_name();
		viewHolder.tvCommentName.setText(TextUtils.isEmpty(student_name)?"未命名用户":student_name);
		String contents = commentInfo.getContents();
		viewHolder.tvCommentContents.setText(TextUtils.isEmpty(contents)?"-------":contents);
		
		String dtime = commentInfo.getDtime();
		// A dtime that contains a dash is shown as it is; any other value is ignored, and the text
		// comes from mtime through DateUtil.getTime.
		if (dtime.contains("-")) {
			viewHolder.tvCommentTime.setText(dtime);
		}else
			viewHolder.tvCommentTime.setText(DateUtil.getTime(commentInfo.getMtime()));
		return convertView;
	}
	
	class ViewHolder{
		CircleImageView circleImageView;
		TextView tvCommentName, tvCommentContents, tvCommentType, tvCommentTime;
	}

}
