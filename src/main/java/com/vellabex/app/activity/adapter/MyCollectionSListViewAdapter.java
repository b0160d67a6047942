/*
 * Binds favorite teachers to list rows that have an avatar, a name, a course text and a delete
 * icon. addDatas always replaces the rows. getView reuses views through a ViewHolder tag, shows
 * "暂无课程" when there are no contents, and shows the delete icon only while isMake is true.
 * showDeleteButton flips that flag and rebinds all rows. Tapping a row's icon hands that row's
 * favorite_id to the owning MyCollectionFragment's showDialog.
 */
package com.vellabex.app.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.activity.fragment.center.MyCollectionFragment;
import com.vellabex.app.activity.view.CircleImageView;
import com.vellabex.app.http.HttpUri;
import com.vellabex.app.http.ImageLoadHelder;
import com.vellabex.app.info.FavoriteTeacherInfo;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionSListViewAdapter extends BaseAdapter {
	private Context mContext;
	private ViewHolder viewHolder;
	/**
	 * Public, and always replaced as a whole by addDatas rather than appended to.
	 */
	public ArrayList<FavoriteTeacherInfo> datas;
	/**
	 * Delete mode is false from construction, so no delete icons show until
	 * showDeleteButton(true).
	 */
	private boolean isMake;
	private MyCollectionFragment fragment;

	public MyCollectionSListViewAdapter(Context context, MyCollectionFragment myCollectionFragment) {
		mContext = context;
		fragment = myCollectionFragment;
		datas = new ArrayList<FavoriteTeacherInfo>();
	}
	
	/**
	 * Replaces the rows with the given list (an empty list empties them).
	 */
	public void addDatas(List<FavoriteTeacherInfo> mTeacherInfos) {
		datas.clear();
		datas.addAll(mTeacherInfos);
		notifyDataSetChanged();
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
			convertView = View.inflate(mContext, R.layout.item_my_collection_slistview, null);
			viewHolder = new ViewHolder();
			viewHolder.imgDelete = (ImageView) convertView.findViewById(R.id.iv_cancel);
			viewHolder.circleImageView = (CircleImageView) convertView.findViewById(R.id.circleImageView);
			viewHolder.favoriteName = (TextView) convertView.findViewById(R.id.favoriteName);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(viewHolder);
		}else 
			viewHolder = (ViewHolder) convertView.getTag();
		FavoriteTeacherInfo teacherInfo = datas.get(position);
		// The avatar URL is the head-image base URI joined with the row's relative imgurl.
		ImageLoadHelder.getInstances().load(viewHolder.circleImageView, HttpUri.getHeadimageUri() + teacherInfo.getImgurl());
		String favoriteName = teacherInfo.getFavorite_name();
		if (TextUtils.isEmpty(favoriteName)) {
			viewHolder.favoriteName.setText("");
		}else
			viewHolder.favoriteName.setText(favoriteName);
		String contents = teacherInfo.getContents();
		if (TextUtils.isEmpty(contents)) {
			viewHolder.content.setText("暂无课程");
		}else
			viewHolder.content.setText(contents);
		if (isMake) 
			viewHolder.imgDelete.setVisibility(View.VISIBLE);
		 else 
			viewHolder.imgDelete.setVisibility(View.GONE);
		// Captured as final so that each listener holds its own row's id; the listener is replaced
		// on every bind because recycled views would otherwise keep an earlier row's id.
		final String favoriteId = teacherInfo.getFavorite_id();
		viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fragment.showDialog(favoriteId);
			}
		});
		return convertView;
	}
	
	
	/**
	 * notifyDataSetChanged rebinds every visible row, so all delete icons appear or disappear at
	 * once.
	 */
	public void showDeleteButton(boolean isMake) {
		this.isMake = isMake;
		notifyDataSetChanged();
	}

	public class ViewHolder{
		CircleImageView circleImageView;
		TextView favoriteName;
		TextView content;
		ImageView imgDelete;
	}

}
