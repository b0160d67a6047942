/*
 * Shows a grid of photo names passed in the starting Intent and opens one at a time, enlarged, in
 * a GestureImageView placed in a frame over the grid. Tapping a grid item builds a fresh viewer at
 * slot 0 of mFrameLayout. Tapping the viewer or pressing back removes it, and only a back press
 * with no viewer open falls through to the default handling.
 */
package com.pritera.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vellabex.app.R;
import com.pritera.adapter.PhotoXGridViewAdapter;
import com.pritera.base.BaseActivity;
import com.pritera.control.HttpUri;
import com.pritera.custom.GestureImageView;
import com.pritera.custom.XGridView;
import com.pritera.net.ImageLoadHelder;

import java.util.ArrayList;

/**
 * @description : 显示照片列表，点击后放大显示
 */

public class PhotoActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ImageView ivBack;
	private FrameLayout mFrameLayout;
	private GestureImageView mGestureImageView;
	private XGridView xGridView;
	private PhotoXGridViewAdapter xGridViewAdapter;
	private ArrayList<String> photos;	
	//识别加载的头像还是照片 ,0=头像，其他=照片
	private int phototype;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_photo);
	}

	@Override
	public void initViews() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		xGridView = (XGridView) findViewById(R.id.xGridView);
		mFrameLayout = (FrameLayout) findViewById(R.id.frameLayout1);
		}

	@Override
	public void initDatas() {
		// Expects extras holding a "photos" string list and a "phototype" int; the same phototype
		// goes to the adapter and picks the URL form in showGestureImageView.
		Bundle bundle = getIntent().getExtras();
		photos = bundle.getStringArrayList("photos");
		phototype = bundle.getInt("phototype");
		
		xGridViewAdapter = new PhotoXGridViewAdapter(mContext, photos,phototype);
		xGridView.setAdapter(xGridViewAdapter);
	}

	@Override
	public void initLists() {
		ivBack.setOnClickListener(this);
		xGridView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == ivBack) {
			onBackPressed();
		}else if(view == mGestureImageView){
			hideGestureImageView();
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView, View view, final int i,
			long arg3) {
				showGestureImageView(photos.get(i));
	}
		
	public void showGestureImageView(String imageName) {
		mFrameLayout.setVisibility(View.VISIBLE);
		// Only one viewer lives in the frame: the old one at index 0 is removed before the new one
		// is added there.
		if (mFrameLayout.getChildCount() != 0)
			mFrameLayout.removeViewAt(0);
		mGestureImageView = new GestureImageView(mContext);
		/* 设置可点击关闭放大显示 */
		mGestureImageView.setOnClickListener(this);
		/* 头像还是照片显示 */
		if(phototype ==0)
		{
		// Type 0 names are avatar file names, so they get the head-image base URI prefix; other
		// types are loaded as given.
		ImageLoadHelder.getInctance(mContext).load(mGestureImageView,HttpUri.getHeadimageUri()+imageName);
		}else{
		ImageLoadHelder.getInctance(mContext).load(mGestureImageView,imageName);
		}
		mFrameLayout.addView(mGestureImageView, 0);
		mFrameLayout.invalidate();
	}

	/**
	 * @description ：关闭放大图片显示框
	 */
	public boolean hideGestureImageView() {
		// Returns true only when a viewer was present and removed, which lets onKeyDown consume
		// the back key.
		boolean isClosed = false;
		if (mFrameLayout.getChildCount() != 0) {
			mFrameLayout.setVisibility(View.GONE);
			mFrameLayout.removeViewAt(0);
			mGestureImageView = null;
			isClosed = true;
		}
		return isClosed;
	}

	/*
	 * @description ：返回键先关闭放大图片，否则移除当前页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (hideGestureImageView()) {
				return true;
			} else {
				// With no viewer open, the activity is dropped from the app's list. Passing the
				// key to super lets the default back handling finish it.
				mApplication.removeActivity(this);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
