/*
 * Shows a grid of photos, loading each through the shared image loader while a round progress bar
 * over the cell tracks the download. addData always sets the type, but it replaces the photos and
 * refreshes only for a non-empty list; an empty list leaves the previous photos in place. Type 0
 * treats each entry as a path appended to the photo base address and type 1 as a full address; any
 * other value loads nothing. Each load gets its own listener bound to the cell's holder.
 */
package com.vellabex.app.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vellabex.app.R;
import com.vellabex.app.activity.view.RoundProgressBar;
import com.vellabex.app.http.HttpUri;
import com.vellabex.app.http.ImageLoadHelder;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师详情---mygridview
 * */
public class TeacherDetailsMyGridViewAdapter extends BaseAdapter{

	private Context mContext;
	private ArrayList<String> lists;
	private ViewHolder viewHolder;
	private int type;
	public TeacherDetailsMyGridViewAdapter(Context mContext) {
		this.mContext = mContext;
		lists = new ArrayList<String>();
	}

	public void addData(List<String> photourl, int type) {
		this.type = type;
		if (photourl.size()>0) {
			lists.clear();
			lists.addAll(photourl);
			notifyDataSetChanged();
		}

	}

	@Override
	public int getCount() {

		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView=View.inflate(mContext, R.layout.item_photo_xgridview, null);
			viewHolder = new ViewHolder();
			viewHolder.iv=(ImageView) convertView.findViewById(R.id.imageView1);
			viewHolder.RoundProgressBar = (RoundProgressBar) convertView.findViewById(R.id.RoundProgressBar1);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}	
		if (type==0) {
			ImageLoadHelder.getInstances().loadProgress(viewHolder.iv, HttpUri.getPhotoUri()+lists.get(position),new ImageLoadingProgressListeners(viewHolder));	
		}
		if (type==1) {
			ImageLoadHelder.getInstances().loadProgress(viewHolder.iv, lists.get(position),new ImageLoadingProgressListeners(viewHolder));
		}

		return convertView;
	}


	class ViewHolder{
		ImageView iv;
		RoundProgressBar RoundProgressBar;
	}

	/**
	 * Drives one cell's progress bar from loader callbacks, holding the holder of the view the
	 * load was started on.
	 */
	public class ImageLoadingProgressListeners implements ImageLoadingProgressListener {
		private final ViewHolder holder;

		public ImageLoadingProgressListeners(final ViewHolder viewHolder) {
			this.holder = viewHolder;
		}

		@Override
		public void onProgressUpdate(String imageUri, View view, int current, int total) {
			holder.RoundProgressBar.setVisibility(View.VISIBLE);
			// Turns the byte counts into a percentage with integer division: current 512 of total
			// 2048 gives 51200 / 2048 = 25.
			holder.RoundProgressBar.setProgress(current*100/total);
			// When everything has arrived the bar is set full and then hidden, so a finished cell
			// shows only its image.
			if (current==total) {
				holder.RoundProgressBar.setProgress(100);
				holder.RoundProgressBar.setVisibility(View.GONE);
			}
		}
	}
}
