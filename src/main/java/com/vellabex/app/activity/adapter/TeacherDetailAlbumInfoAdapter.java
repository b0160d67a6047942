/*
 * Shows album thumbnails in a grid, loading each one through ImageLoadHelder from
 * HttpUri.getPhotoUri() with the stored path appended. Paths given to addItems are added after
 * those already shown, and cells are reused through a ViewHolder tag.
 */
package com.vellabex.app.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vellabex.app.R;
import com.vellabex.app.http.HttpUri;
import com.vellabex.app.http.ImageLoadHelder;

import java.util.ArrayList;

/**
 * 老师/中心详情---相册缩略图; entries are photo paths under HttpUri.getPhotoUri().
 */
public class TeacherDetailAlbumInfoAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<String> photos;
	private ViewHolder viewHolder;

	public TeacherDetailAlbumInfoAdapter(Context context) {
		this.mContext = context;
		photos = new ArrayList<String>();
	}

	/**
	 * Appends the photos to those already shown.
	 */
	public void addItems(ArrayList<String> photourl) {
		// Appends instead of replacing, so passing the same list twice shows its photos twice.
		photos.addAll(photourl);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_teacherdetail_album_gridview, null);
			viewHolder = new ViewHolder();
			viewHolder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_album);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The URL is the plain concatenation of the photo base and the stored path, with nothing
		// added between them.
		ImageLoadHelder.getInstances().load(viewHolder.ivPhoto, HttpUri.getPhotoUri() + photos.get(position));
		return convertView;
	}

	class ViewHolder {
		ImageView ivPhoto;
	}
}
