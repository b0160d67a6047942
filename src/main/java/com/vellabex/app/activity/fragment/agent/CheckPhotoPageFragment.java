/*
 * One zoomable page of the photo viewer: it builds a PhotoView as its whole content and loads into
 * it the URL stored under "url" in its arguments by CheckPhotoFragment's pager adapter.
 */
package com.vellabex.app.activity.fragment.agent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.easemob.chatcustomview.PhotoView;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.http.ImageLoadHelder;

public class CheckPhotoPageFragment extends BaseFragment {

	private PhotoView mGestureImageView;

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			getActionBar().setShowTitleBar(false);
			mGestureImageView = new PhotoView(mActivity);
			setContentView(mGestureImageView);
			String url = getArguments().getString("url");
			ImageLoadHelder.getInstances().load(mGestureImageView, url);
		} catch (Exception e) {
		}

		return false;
	}
}
