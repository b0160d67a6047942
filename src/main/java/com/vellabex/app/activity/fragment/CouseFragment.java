/*
 * Shows two course pages in a ViewPager under a two-button RadioGroup and keeps them in step.
 * Checking a button moves the pager and recolors the two indicator views, and swiping checks the
 * matching button. The pager's adapter is built in firstPreLoadData. The two child fragments are
 * created lazily and held in fields so other methods can reach them, and a result with request
 * code 100 makes the second page reload.
 */
package com.vellabex.app.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.fragment.yueke.CouseListFragment;
import com.vellabex.app.activity.fragment.yueke.CouseYueKeFragment;
import com.vellabex.app.interfaces.MPageChangeListener;

/**
 * 上课二级Fragment-自己预约课程。
 */
public class CouseFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
	private RadioGroup mRadioGroup;
	private ViewPager mViewPager;
	private View mView1, mView2;
	/**
	 * Null until the adapter first creates or restores each page; onActivityResult checks for null
	 * before using the second page.
	 */
	private CouseListFragment mCouseListFragment;
	private CouseYueKeFragment mCouseYueKeFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setTitle(mActivity.getString(R.string.tab_menu_name_2));
	}

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_tab_yueke);
		return true;
	}

	@Override
	public void initViews() {
		mRadioGroup = (RadioGroup) findViewById(R.id.rdg_yueke);
		mViewPager = (ViewPager) findViewById(R.id.viewPager_course);
		mView1 = findViewById(R.id.view_yueke_1);
		mView2 = findViewById(R.id.view_yueke_2);
	}

	@Override
	public void initLists() {
		// These two listeners drive each other: a swipe checks a radio button, and a check moves
		// the pager.
		mViewPager.setOnPageChangeListener(onPageListener);
		mRadioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void firstPreLoadData() {
		// Called on a background thread: the pages and their child fragment manager are made on
		// the UI thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mViewPager.setAdapter(new ViewPagerAdapeter());
				mRadioGroup.check(R.id.rd_yueke_1);
				notifyPreLoadComplete();
			}
		});
	}

	private class ViewPagerAdapeter extends FragmentPagerAdapter {

		public ViewPagerAdapeter() {
			super(getChildFragmentManager());
		}

		@Override
		public int getCount() {
			// Only positions 0 and 1 are ever requested, so getItem never reaches its null
			// default.
			return 2;
		}

		@Override
		public Fragment getItem(int location) {
			Fragment entity = null;
			switch (location) {
			case 0:
				if (mCouseListFragment == null) {
					mCouseListFragment = new CouseListFragment();
				}
				entity = mCouseListFragment;
				break;
			case 1:
				if (mCouseYueKeFragment == null) {
					mCouseYueKeFragment = new CouseYueKeFragment();
				}
				entity = mCouseYueKeFragment;
				break;
			}
			return entity;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Restored pages skip getItem, so the instances are kept from here as well.
			Object item = super.instantiateItem(container, position);
			if (item instanceof CouseListFragment) {
				mCouseListFragment = (CouseListFragment) item;
			} else if (item instanceof CouseYueKeFragment) {
				mCouseYueKeFragment = (CouseYueKeFragment) item;
			}
			return item;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked button to a page: rd_yueke_1 is page 0, rd_yueke_2 is page 1. The
		// selected side's indicator gets the main color, the other turns white.
		int index = 0;
		switch (checkedId) {
		case R.id.rd_yueke_1:
			index = 0;
			mView1.setBackgroundColor(mActivity.getResources().getColor(
					R.color.activity_main_color));
			mView2.setBackgroundColor(mActivity.getResources().getColor(
					R.color.white));
			break;
		case R.id.rd_yueke_2:
			index = 1;
			mView1.setBackgroundColor(mActivity.getResources().getColor(
					R.color.white));
			mView2.setBackgroundColor(mActivity.getResources().getColor(
					R.color.activity_main_color));
			break;
		}
		// Jumps without a scroll animation; when a swipe triggered this, the pager is already on
		// that page.
		mViewPager.setCurrentItem(index, false);
	}


	/**
	 * Checks the radio button at the group index equal to the page position, so the group's first
	 * two children must be the two RadioButtons in page order.
	 */
	private MPageChangeListener onPageListener = new MPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 100 reloads the second page, but only if that page has been created.
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK
				&& requestCode == 100
				&& mCouseYueKeFragment != null){
			mCouseYueKeFragment.notifyDataSetChanged();
		}
	}
}
