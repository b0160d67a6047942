/*
 * Full-screen photo viewer that pages through a list of photos passed in the launching intent's
 * extras, starting at a given index and showing a current/total counter. Each page is a
 * CheckPhotoPageFragment given one URL. With extras type 0 each entry is prefixed with
 * HttpUri.getPhotoUri(); with any other type the entries are used as they are.
 */
package com.vellabex.app.activity.fragment.agent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.http.HttpUri;

import java.util.ArrayList;

public class CheckPhotoFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener {

	private TextView tvNum;
	private ViewPager xViewPager;

	private ArrayList<String> photos;
	private int position = 0, type = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry extras with "photoList", because later code dereferences both the
		// bundle and the list. A missing "position" or "type" reads as 0.
		Bundle bundle = mActivity.getIntent().getExtras();
		photos = bundle.getStringArrayList("photoList");
		position = bundle.getInt("position");
		type = bundle.getInt("type");
	}

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_check_photo);
		getActionBar().setTitle("相册");
		return false;
	}

	@Override
	public void initViews() {
		tvNum = (TextView) findViewById(R.id.tv_photoNum);
		xViewPager = (ViewPager) findViewById(R.id.checkPhoto_viewPager);
	}

	@Override
	public void initLists() {
		xViewPager.setOnPageChangeListener(this);
	}

	@Override
	public void initDatas() {
		// The counter is one-based: starting at index 2 of 5 photos shows "3/5".
		tvNum.setText((position + 1) + "/" + photos.size());
		xViewPager.setAdapter(new GuideAdapter(mActivity));
		// Every page is kept alive, so swiping back to a page does not recreate it.
		xViewPager.setOffscreenPageLimit(photos.size());
		xViewPager.setCurrentItem(position, false);
	}

	private class GuideAdapter extends FragmentPagerAdapter {

		public GuideAdapter(FragmentActivity mActivity) {
			// The child fragment manager is used because the pages live inside this fragment.
			super(CheckPhotoFragment.this.getChildFragmentManager());
		}

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Fragment getItem(int pos) {
			BaseFragment mFragment = new CheckPhotoPageFragment();
			Bundle mBundle = new Bundle();
			mBundle.putString("url", type == 0 ? HttpUri.getPhotoUri() + photos
					.get(pos) : photos.get(pos));
			mFragment.setArguments(mBundle);
			return mFragment;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Only the counter is updated; the position field keeps the starting index.
		tvNum.setText((position + 1) + "/" + photos.size());
	}
}
