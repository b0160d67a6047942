/*
 * A month-by-month picker for choosing a class date, whose result goes back to the calling
 * activity. A ViewPager shows one AboutClassDateCalendarFragment per month, each built with its
 * page index and the YueKeTimeListInfo read from the launching intent. A calendar page reports a
 * pick through mListener, which resets and then refills the selected date text, the chosen
 * CenterTimeListInfo entries and the submit button's selected state. The arrow views step one
 * month, and submit returns the date string and entries with RESULT_OK. initLists and initDatas
 * use the views looked up in initViews.
 */
package com.vellabex.app.activity.fragment.yueke;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.info.CenterTimeListInfo;
import com.vellabex.app.info.YueKeTimeListInfo;
import com.vellabex.app.interfaces.MPageChangeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({"SimpleDateFormat", "UseSparseArrays"})
public class AboutClassDateFragment extends BaseFragment implements View.OnClickListener {

    private View mLeftRL;
    private View mRightRL;
    private View mSubmitBT;
    private ViewPager mViewPager;
    private TextView mCurrentSelectDateTV;
    private TextView mCurrentSelectTimeTV;
    private YueKeTimeListInfo mYueKeTimeListInfo;

    private ViewPagerAdapter mAdapter;
    private SimpleDateFormat mFormat;
    // 当前位置，选中的，显示日历日期
    private int mCurrentPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setTitle("上课日期");
    }

    @Override
    public boolean initializat(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setContentView(R.layout.fragment_about_class_date);
        return false;
    }

    @Override
    public void initViews() {
        mLeftRL = findViewById(R.id.class_date_left_rl);
        mRightRL = findViewById(R.id.class_date_right_rl);
        mSubmitBT = findViewById(R.id.class_date_submit_bt);
        mViewPager = (ViewPager) findViewById(R.id.viewPager1);
        mCurrentSelectTimeTV = (TextView) findViewById(R.id.class_date_current_select_time_tv);
        mCurrentSelectDateTV = (TextView) findViewById(R.id.class_date_current_select_tv);
        
    }

    @Override
    public void initLists() {
        mLeftRL.setOnClickListener(this);
        mRightRL.setOnClickListener(this);
        mSubmitBT.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(mPageChangeListener);
    }
    
    private MPageChangeListener mPageChangeListener = new MPageChangeListener(){
        @Override
        public void onPageSelected(int position) {
            mCurrentPosition = position;
            // Turns the page index back into a year and month, the inverse of getTodayMonthIndex;
            // for example page 1500 gives 1500 / 12 = 125, so 2026, and 1500 % 12 = 0, so month 1,
            // shown as "01".
            int year = position / 12 + 1901;
            int month = position % 12 + 1;
            mCurrentSelectDateTV.setText(getString(R.string.about_class_date_current, year, month < 10 ? "0" + month : month));
        }};

    @Override
    public void initDatas() {
        // The same info object is handed unchanged to every calendar page in getItem.
        mYueKeTimeListInfo = (YueKeTimeListInfo) mActivity.getIntent().getSerializableExtra("YueKeTimeListInfo");
        // Formats the picked date for the on-screen text, which is also the string returned on
        // submit.
        mFormat = new SimpleDateFormat("yyyy-MM-dd");
        mViewPager.setAdapter(mAdapter = new ViewPagerAdapter());
        // Opens on the current month instead of January 1901.
        mViewPager.setCurrentItem(getTodayMonthIndex());
    }
    
    // Calendar pages built by getItem, keyed by page index, so each page gets its arguments and
    // listener once while the pager holds it; dropped in destroyItem, emptied in onDestroy.
    private Map<Integer, BaseFragment> mFragments = new HashMap<Integer, BaseFragment>();
    
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter() {
            // Uses the child fragment manager because the pages are nested inside this fragment.
            super(getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (mFragments.containsKey(position)) {
                fragment = mFragments.get(position);
            } else {
                AboutClassDateCalendarFragment mCalendarFragment = new AboutClassDateCalendarFragment();
                Bundle mBundle = new Bundle();
                mBundle.putInt("ARG_PAGE", position);
                mBundle.putSerializable("YueKeTimeListInfo", mYueKeTimeListInfo);
                mCalendarFragment.setArguments(mBundle);
                mCalendarFragment.setOnCalendarListener(mListener);
                mFragments.put(position, mCalendarFragment);
                fragment = mCalendarFragment;
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Dropping the cached page means a later getItem for this index builds a new page with
            // fresh arguments and listener.
            mFragments.remove(position);
        }

        @Override
        public int getCount() {
            // 1901年1月 到 2099年12月
            return 2388;
        }
        
    }

    // Entries from the last accepted pick, cleared on every callback and returned on submit.
    private ArrayList<CenterTimeListInfo> mCenterTimeListInfos = new ArrayList<CenterTimeListInfo>();
    
    private AboutClassDateCalendarFragment.OnCalendarListener mListener = new AboutClassDateCalendarFragment.OnCalendarListener() {

        @Override
        public void onCalendarResult(Date date,
                int statue, List<CenterTimeListInfo> infos) {
            // Each callback first clears the previous selection, so a pick that is not accepted
            // leaves nothing selected and submit inactive.
            mCenterTimeListInfos.clear();
            mCurrentSelectTimeTV.setText("");
            mSubmitBT.setSelected(false);
            // A status of 3 is rejected, and otherwise only status 1 with a non-null date is
            // accepted.
            if (date != null && (3 ==
                    statue ? false : 1 == statue)) {
                mCurrentSelectTimeTV.setText(mFormat.format(date));
                mSubmitBT.setSelected(true);
                // Entries are copied only when the page sent a non-empty list; otherwise the
                // returned list stays empty.
                if (infos != null && !infos.isEmpty()) {
                    mCenterTimeListInfos.addAll(infos);
                }

            }
        }
    };

    @Override
    public void onClick(View view) {
        if (view == mLeftRL) {
            // Moves back one month but not below page 0, and the target is clamped to 0 again
            // before paging.
            if (mCurrentPosition > 0) {
                --mCurrentPosition;
            }
            mViewPager.setCurrentItem(mCurrentPosition > 0 ? mCurrentPosition : 0);
        } else if (view == mRightRL) {
            // Moves forward one month but not past the last page, index getCount() - 1.
            if (mCurrentPosition < mAdapter.getCount() - 1) {
                ++mCurrentPosition;
            }
            mViewPager.setCurrentItem(mCurrentPosition < mAdapter.getCount()
                    ? mCurrentPosition : mAdapter.getCount() - 1);
        } else if (view == mSubmitBT) {
            // The button is only marked selected by an accepted calendar pick, so a press before
            // any such pick does nothing.
            if (mSubmitBT.isSelected()) {
                Bundle mBundle = new Bundle();
                // Sends the date as the displayed "yyyy-MM-dd" text, trimmed.
                mBundle.putString("AboutClassDate", mCurrentSelectTimeTV.getText().toString().trim());
                mBundle.putSerializable("CenterTimeListInfos", mCenterTimeListInfos);
                Intent mIntent = new Intent();
                mIntent.putExtras(mBundle);
                mActivity.setResult(Activity.RESULT_OK, mIntent);
                finish();
            }
        }
    }
    
    private int getTodayMonthIndex(){
        Calendar today = Calendar.getInstance();
        int today_year = today.get(Calendar.YEAR);
        int today_month = today.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so the index is months since January 1901; for example
        // March 2024 gives (2024 - 1901) * 12 + 2 = 1478.
        int todayIndex = (today_year - 1901) * 12 + today_month;
        return todayIndex;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the cached page references when this fragment is destroyed.
        mFragments.clear();
        mFragments = null;
    }
    
}
