/*
 * Backs the home carousel with a list of image URLs, building a CENTER_CROP ImageView per page and
 * loading its URL through ImageLoadHelder. addAllUrl replaces the list and notifies. Tapping a
 * page starts the activity built by Run.doAgentIntent for Agent.FRAGMENT_ADVERTISEMENT, with the
 * page index in the "position" extra.
 */
package com.vellabex.app.activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vellabex.app.activity.Agent;
import com.vellabex.app.http.ImageLoadHelder;
import com.vellabex.app.utils.Run;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播广告: one full-size image per ad photo URL. A tap opens the advertisement page (516)
 * with the page index as "position".
 */
public class CarouselAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<String> urls;

	public CarouselAdapter(Context context) {
		this.mContext = context;
		urls = new ArrayList<String>();
	}

	/**
	 * Replaces the photo URLs.
	 */
	public void addAllUrl(List<String> adphotos) {
		// The URLs are copied into the adapter's own list, so later changes to the caller's list
		// do not show; an empty list leaves no pages.
		urls.clear();
		urls.addAll(adphotos);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		ImageLoadHelder.getInstances().load(imageView, urls.get(position));
		// The listener is set on every bind, so a recycled view carries the position it now shows,
		// not the one it was built for.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				mContext.startActivity(Run.doAgentIntent(mContext, Agent.FRAGMENT_ADVERTISEMENT, bundle));
			}
		});
		return imageView;
	}
}
