/*
 * Hosts two pages in a ViewPager, the course list and the booking page, which the user switches by
 * tapping one of two header tabs or by swiping. Both routes end in selectedType, which moves the
 * pager and recolours the tab labels and underline views to mark the active page. Each page
 * selection also requests that page's data through UserBiz, using the logged-in user's id or the
 * default sid. Course data handed to setData is forwarded to the list page. The views found in
 * initViews must exist before initDatas builds the pager.
 */
package com.pritera.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.base.BaseFragment;
import com.pritera.biz.UserBiz;
import com.pritera.info.CourseBaoInfo;
import com.pritera.info.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程
 */
public class CourseFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
	private ViewPager ChatViewPager;
	private RelativeLayout relCourseList, relTKE;
	private TextView tvCourse, tvYK;
	private List<BaseFragment> mFragments;
	private ViewPagerAdapeter mAdapter;
	private CourseListFragment courseListFragment;
	private CourseYueKeFragment courseYueKeFragment;
	private TextView view1, view2;
	/**
	 * User id sent with page requests; it stays "1" when the application holds no user info.
	 */
	private String sid="1";

	@Override
	public void initViews(View view) {
		ChatViewPager = (ViewPager) view.findViewById(R.id.viewPager_course);

		relCourseList = (RelativeLayout) view.findViewById(R.id.rel_myCourseList);
		relTKE = (RelativeLayout) view.findViewById(R.id.rel_takeYK);
		tvCourse = (TextView) view.findViewById(R.id.tv_courseList);
		tvYK = (TextView) view.findViewById(R.id.tv_takeYK);
		view1 = (TextView) view.findViewById(R.id.view1);
		view2 = (TextView) view.findViewById(R.id.view2);

	}

	@Override
	public View initContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_course, null);
	}

	@Override
	public void initDatas() {
		mFragments = new ArrayList<BaseFragment>();
		courseListFragment=new CourseListFragment();
		courseYueKeFragment=new CourseYueKeFragment();
		mFragments.add(courseListFragment);
		mFragments.add(courseYueKeFragment);

		// The pager uses this fragment's child fragment manager, so the page fragments it adds are
		// held by this fragment, not by the activity.
		mAdapter = new ViewPagerAdapeter(getChildFragmentManager());
		ChatViewPager.setAdapter(mAdapter);
		// With two pages, a limit of 2 keeps both page fragments alive while either is shown, so
		// neither is rebuilt on a swipe.
		ChatViewPager.setOffscreenPageLimit(2);

		// selectedType starts at 0, so the list tab is shown and highlighted on first display.
		selectedType(selectedType);
	}

	@Override
	public void initLists() {
		relCourseList.setOnClickListener(this);
		relTKE.setOnClickListener(this);

		ChatViewPager.setOnPageChangeListener(this);


	}
	@Override
	public void onClick(View v) {
		if (v == relCourseList) {
			selectedType = 0;
			selectedType(selectedType);
		} else if (v == relTKE) {
			selectedType = 1;
			selectedType(selectedType);
		}
	}

	/**
	 * Index of the active tab, 0 for the course list and 1 for bookings, matching positions in
	 * mFragments.
	 */
	private int selectedType=0;
	private void selectedType(int selectedType) {
		// The pager jumps without animation, then the active tab gets mainColor text and underline
		// while the other gets black text and a white underline.
		ChatViewPager.setCurrentItem(selectedType, false);
		if (selectedType == 0) {//0是课程列表  1是约课信息

			tvCourse.setTextColor(getResources().getColor(R.color.mainColor));
			tvYK.setTextColor(getResources().getColor(R.color.black));

			view1.setBackgroundColor(getResources().getColor(R.color.mainColor));
			view2.setBackgroundColor(getResources().getColor(R.color.white));

		}else if (selectedType == 1){

			tvCourse.setTextColor(getResources().getColor(R.color.black));
			tvYK.setTextColor(getResources().getColor(R.color.mainColor));

			view1.setBackgroundColor(getResources().getColor(R.color.white));
			view2.setBackgroundColor(getResources().getColor(R.color.mainColor));

		}
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		UserInfo userInfo = mApplication.getUserInfo();
		if (userInfo != null) {
			// Refreshing sid on each selection picks up a user who logged in after this fragment
			// was set up.
			sid = userInfo.getId();
		}
		if (index == 0) {  //我的课程列表
			UserBiz.getInstance(mContext).getMyCourseSchedule(sid);
		}
		if (index == 1) {  //我的约课信息
			UserBiz.getInstance(mContext).getMyCourseInformation(sid);
		}
		selectedType(index);
	}

	private class ViewPagerAdapeter extends FragmentPagerAdapter {

		public ViewPagerAdapeter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int location) {
			// Positions map straight onto mFragments, so index 0 is CourseListFragment and 1 is
			// CourseYueKeFragment.
			return mFragments.get(location);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}
	}

	/**
	 * 给我的课程赋值
	 * @param courseBaoInfos
	 */
	public void setData(ArrayList<CourseBaoInfo> courseBaoInfos ) {
		 // courseListFragment is created in initDatas, so this needs initDatas to have run.
		 courseListFragment.setData(courseBaoInfos);
	}


}
