/*
 * Welcome guide that pages through four built-in images, one GuidePageFragment per image. Each
 * page receives its drawable id under EXTRA_GUIDE_KEY, plus an "isEnd" flag that is true only for
 * the last index, where the page handles leaving the guide.
 */
package com.vellabex.app.activity.fragment.agent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;

public class GuideFragment extends BaseFragment {
	
	public static final String EXTRA_GUIDE_KEY="Guide Images";
	
	/**
	 * The order here is the page order, and adding or removing an entry changes both the page
	 * count and which page gets isEnd.
	 */
	private final int[] GUIDE_IMAGES={R.drawable.welcome_01,R.drawable.welcome_02,R.drawable.welcome_03,R.drawable.welcome_04};
	private ViewPager mViewPager;

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActionBar().setShowTitleBar(false);
		setContentView(R.layout.fragment_guide);
		return false;
		
	}

	@Override
	public void initViews() {
		mViewPager=(ViewPager)findViewById(R.id.guide_viewPager1);
	}

	@Override
	public void initLists() {
		mViewPager.setAdapter(new GuideAdapter(mActivity));
		// All four pages are kept in memory at once.
		mViewPager.setOffscreenPageLimit(GUIDE_IMAGES.length);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
				
			}
		});
		
	}

	private class GuideAdapter extends FragmentPagerAdapter{

		public GuideAdapter(FragmentActivity mActivity) {
			// The pages are managed by the activity's own fragment manager.
			super(mActivity.getSupportFragmentManager());
		}

		@Override
		public int getCount() {
			return GUIDE_IMAGES.length;
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment mFragment=new GuidePageFragment();
			Bundle mBundle=new Bundle();
			mBundle.putInt(EXTRA_GUIDE_KEY, GUIDE_IMAGES[position]);
			// With four images only position 3 is flagged as the end.
			mBundle.putBoolean("isEnd",position==GUIDE_IMAGES.length-1);
			mFragment.setArguments(mBundle);
			return mFragment;
		}
		
	}
	
}
