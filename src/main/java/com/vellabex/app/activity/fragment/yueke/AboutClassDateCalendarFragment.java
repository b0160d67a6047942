/*
 * Draws one month of a booking calendar as a 6-by-7 grid and reports the day the user taps. The
 * month comes from the ARG_PAGE argument as a count of months since January of YEAR_MIN, and
 * onCreate turns the booking info's open and full slots into yyyyMMdd integer lists.
 * GridViewAdapter colours each cell by its status and stores that status as the cell's tag.
 * onItemClick reads the tag to restore the previously tapped cell, works out the tapped date,
 * collects its open slots and passes date, status and slots to the OnCalendarListener. When the
 * page becomes hidden, the last tapped cell is restored and the listener gets a null date.
 */
package com.vellabex.app.activity.fragment.yueke;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.view.XGridView;
import com.vellabex.app.info.CenterTimeListInfo;
import com.vellabex.app.info.YueKeTimeListInfo;
import com.vellabex.app.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@SuppressLint({ "SimpleDateFormat", "UseSparseArrays" })
public class AboutClassDateCalendarFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	/** 参数 日历*/
	public static final String ARG_PAGE = "ARG_PAGE";
	
	/** 日历 预约是否成功*/
	public static final int CALENDAR_MAKE_STATUE_OK = 1;
	// NO marks a fully booked day, NONE a plain day, NO_MONTH a day from a neighbouring month and
	// TODAY the current day; the value is kept as each cell's tag.
	public static final int CALENDAR_MAKE_STATUE_NO = 2;
	public static final int CALENDAR_MAKE_STATUE_NONE = 3;
	public static final int CALENDAR_MAKE_STATUE_NO_MONTH = 4;
	public static final int CALENDAR_MAKE_STATUE_TODAY = 5;
	
	/** 最大年份 */
    public static final int YEAR_MAX = 2100;
    /** 最小年份 */
    public static final int YEAR_MIN = 1901;
    /** 一天的毫秒数*/
    public static final long DAY_MILLIS = 86400000;
    
    /**接口*/
    public interface OnCalendarListener {
    	/**
    	 * 日历 接口回调
    	 * @param date 日历
    	 * @param status 预约是否成功
    	 * @param timeListInfos 预约时间段列表
    	 */
    	public void onCalendarResult(Date date, int status, List<CenterTimeListInfo> timeListInfos);
    }
    
    /**可预约时间数据*/
	private YueKeTimeListInfo mYueKeTimeListInfo;
	
	// May stay null, in which case taps only restyle cells.
	private OnCalendarListener mListener;
	
	/**日历月份*/
	private int mMonthIndex;
	// Created in initDatas; it is used both to parse the tapped day and to format it again for the
	// yyyyMMdd comparison.
	private SimpleDateFormat mFormat;
	
	/**日期集合(yyyyMMdd)*/
	private List<Integer> mYYuekes;
	// Fully booked days from getReady_list; mYYuekes holds the open days from getTime_list. A day
	// in both counts as full, because NO is tested after OK.
	private List<Integer> mNYuekes;
	
	// Slots of the last tapped day. The same list is cleared and refilled on every tap and handed
	// to the listener each time, so a listener that keeps it sees it change.
	private List<CenterTimeListInfo> mCenterTimeListInfos = new ArrayList<CenterTimeListInfo>();
	
	private XGridView mGridView;
	
	// Date text of the last tapped cell; its tag holds the status needed to undo the tap
	// highlight.
	private TextView lastView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setShowTitleBar(false);
		
		final Bundle mBundle = getArguments();
		
		// Index 25 gives year 1901 + 25 / 12 = 1903 and month 25 % 12 = 1, February in Calendar's
		// zero-based months.
		mMonthIndex		= mBundle.getInt(ARG_PAGE);
		
		mYueKeTimeListInfo = (YueKeTimeListInfo) mBundle.getSerializable("YueKeTimeListInfo");
		
		mYYuekes = new ArrayList<Integer>();
		mNYuekes = new ArrayList<Integer>();
		//可预约课程
		final List<CenterTimeListInfo> mYTimeListInfos = mYueKeTimeListInfo.getTime_list();
		for (int i = 0; i < mYTimeListInfos.size(); i++) {
			mYYuekes.add(Integer.parseInt(DateUtil.getDay8(mYTimeListInfos.get(i).getStt())));
		}
		//预约满课程
		final List<CenterTimeListInfo> mNTimeListInfos = mYueKeTimeListInfo.getReady_list();
		for (int i = 0; i < mNTimeListInfos.size(); i++) {
			mNYuekes.add(Integer.parseInt(DateUtil.getDay8(mNTimeListInfos.get(i).getStt())));
		}
	}

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_about_class_calendar);
		return super.initializat(inflater, container, savedInstanceState);
	}

	@Override
	public void initViews() {
		mGridView = (XGridView) findViewById(R.id.gridView1);
		mGridView.setScreenType(1);
	}

	@Override
	public void initLists() {
		mGridView.setOnItemClickListener(this);
	}

	@Override
	public void initDatas() {
		mFormat    	  = new SimpleDateFormat("yyyy-MM-dd");
		mGridView.setAdapter(new GridViewAdapter());
	}
	
	public void setOnCalendarListener(OnCalendarListener listener) {
		mListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Put the previous cell back to the style its status tag implies before highlighting the
		// new one.
		if(lastView != null) {
			int makeStatue = (Integer) lastView.getTag();
			if(makeStatue == CALENDAR_MAKE_STATUE_NONE) {
				lastView.setBackgroundResource(R.color.white);
				lastView.setTextColor(mActivity.getResources().getColor(R.color.black));
			} else if(makeStatue == CALENDAR_MAKE_STATUE_OK) {
				lastView.setBackgroundResource(R.drawable.selector_about_class_date_yuyue_y);
				lastView.setTextColor(mActivity.getResources().getColor(R.color.black));
			} else if(makeStatue == CALENDAR_MAKE_STATUE_NO) {
				lastView.setBackgroundResource(R.drawable.selector_about_class_date_yuyue_n);
				lastView.setTextColor(mActivity.getResources().getColor(R.color.white));
			} else if(makeStatue == CALENDAR_MAKE_STATUE_NO_MONTH) {
				lastView.setBackgroundResource(R.color.white);
				lastView.setTextColor(mActivity.getResources().getColor(R.color.gray));
			} else if(makeStatue == CALENDAR_MAKE_STATUE_TODAY) {
				lastView.setBackgroundResource(R.color.white);
				lastView.setTextColor(mActivity.getResources().getColor(R.color.about_class_text_color_1));
			}
		}
		
		lastView = (TextView) view.findViewById(R.id.textView1);
		lastView.setBackgroundResource(R.drawable.selector_about_class_date_yuyue_click);
		lastView.setTextColor(mActivity.getResources().getColor(R.color.white));
		
		// Same first-cell calculation as the GridViewAdapter constructor, so position maps to the
		// same day as the tapped cell.
		int baseYear 	= (mMonthIndex / 12) + YEAR_MIN;
		int monthIndex  = mMonthIndex % 12;
		/* 获得指定年月月首日的日期。 */
		GregorianCalendar mCalendar = new GregorianCalendar(baseYear, monthIndex, 1);
		/* 将日历拨回星期日。 */
		int beginDayOfWeek = 1 - mCalendar.get(Calendar.DAY_OF_WEEK);
		mCalendar.add(Calendar.DATE, beginDayOfWeek);

		final long firstDayMillis = mCalendar.getTimeInMillis();
		Calendar mDate = Calendar.getInstance();
		mDate.setTimeInMillis(firstDayMillis);
		mDate.add(Calendar.DATE, position);
		
		try {
			mCenterTimeListInfos.clear();
			
			// Month and day are not zero-padded here; parsing with "yyyy-MM-dd" still accepts
			// single digits and gives midnight of the tapped day.
			Date selectDate = mFormat.parse(mDate.get(Calendar.YEAR) + "-" +(mDate.get(Calendar.MONTH) + 1) + "-" + mDate.get(Calendar.DATE));
			int mTimer = 0;
			
			//可预约课程
			final List<CenterTimeListInfo> mYTimeListInfos = mYueKeTimeListInfo.getTime_list();
			if(mYTimeListInfos != null) {
				for (int i = 0; i < mYTimeListInfos.size(); i++) {
					mTimer = Integer.parseInt(DateUtil.getDay8(mYTimeListInfos.get(i).getStt()));
					
					// Formatting the parsed date and dropping the dashes gives the padded yyyyMMdd
					// integer, so each slot is matched by its day only.
					if (mTimer == Integer.parseInt(mFormat.format(selectDate).replace("-", ""))) {
						mCenterTimeListInfos.add(mYTimeListInfos.get(i));
					}
				}
			}
			
			int mMakeStatue = CALENDAR_MAKE_STATUE_NONE;
			
			// Year * 10000 + month * 100 + day: day 5 of month 3 adds 305, giving the same
			// yyyyMMdd number the lists hold.
			final int idata = mDate.get(Calendar.YEAR) * 10000 + (mDate.get(Calendar.MONTH) + 1) * 100 + mDate.get(Calendar.DATE);
			if(mYYuekes.contains(idata)) {
				mMakeStatue = CALENDAR_MAKE_STATUE_OK;
			} 
			if(mNYuekes.contains(idata)) {
				mMakeStatue = CALENDAR_MAKE_STATUE_NO;
			} 
			
			//已过期的日子
			if(selectDate.getTime() + DAY_MILLIS - System.currentTimeMillis() < 0) {
				mMakeStatue = CALENDAR_MAKE_STATUE_NONE;
			}
			
			if(mListener != null) {
				mListener.onCalendarResult(selectDate, mMakeStatue, mCenterTimeListInfos);
			}
		} catch (ParseException e) {
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Once the page is hidden, remove the tap highlight and call the listener with a null
		// date, the last cell's status and the last slot list.
		if(!isVisibleToUser && lastView != null) {
			int makeStatue = (Integer) lastView.getTag();
			if(makeStatue == CALENDAR_MAKE_STATUE_NONE) {
				lastView.setBackgroundResource(R.color.white);
				lastView.setTextColor(mActivity.getResources().getColor(R.color.black));
			} else if(makeStatue == CALENDAR_MAKE_STATUE_OK) {
				lastView.setBackgroundResource(R.drawable.selector_about_class_date_yuyue_y);
				lastView.setTextColor(mActivity.getResources().getColor(R.color.black));
			} else if(makeStatue == CALENDAR_MAKE_STATUE_NO) {
				lastView.setBackgroundResource(R.drawable.selector_about_class_date_yuyue_n);
				lastView.setTextColor(mActivity.getResources().getColor(R.color.white));
			} else if(makeStatue == CALENDAR_MAKE_STATUE_NO_MONTH) {
				lastView.setBackgroundResource(R.color.white);
				lastView.setTextColor(mActivity.getResources().getColor(R.color.gray));
			} else if(makeStatue == CALENDAR_MAKE_STATUE_TODAY) {
				lastView.setBackgroundResource(R.color.white);
				lastView.setTextColor(mActivity.getResources().getColor(R.color.about_class_text_color_1));
			}
			
			if(mListener != null) {
				mListener.onCalendarResult(null, makeStatue, mCenterTimeListInfos);
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * 日历适配器
	 */
	private class GridViewAdapter extends BaseAdapter {
		/**日历*/
		private GregorianCalendar mCalendar;
		
		private ViewHolder mHolder;

		public GridViewAdapter() {
			super();
			// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so a month starting on Wednesday
			// (4) moves back 1 - 4 = -3 days to a Sunday; a Sunday start stays put.
			int baseYear 	= (mMonthIndex / 12) + YEAR_MIN;
			int monthIndex  = mMonthIndex % 12;
			/* 获得指定年月月首日的日期。 */
			mCalendar = new GregorianCalendar(baseYear, monthIndex, 1);
			/* 将日历拨回星期日。 */
			int dayOfWeek = 1 - mCalendar.get(Calendar.DAY_OF_WEEK);
			mCalendar.add(Calendar.DATE, dayOfWeek);
		}

		@Override
		public int getCount() {
			// Six weeks always cover a month wherever it starts: at most 6 + 31 = 37 cells are
			// needed.
			return 7 * 6; // 7 Columns * 6 Rows
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				mHolder = new ViewHolder();
				
				convertView = mInflater.inflate(R.layout.item_about_class_calendar, null);
				mHolder.mTextView = (TextView) convertView.findViewById(R.id.textView1);
				convertView.setTag(mHolder);

				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				// Both sides are a sixth of the root view's height, one per row.
				layoutParams.width  = getRootView().getHeight() / 6;
				layoutParams.height = getRootView().getHeight() / 6;
				convertView.setLayoutParams(layoutParams);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			
			long firstDayMillis = mCalendar.getTimeInMillis();
			Calendar mDate = Calendar.getInstance();
			mDate.setTimeInMillis(firstDayMillis);
			mDate.add(Calendar.DATE, position);
			
			mHolder.mTextView.setText(String.valueOf(mDate.get(Calendar.DATE)));
			
			int mMakeStatue = CALENDAR_MAKE_STATUE_NONE;
			
			boolean flag = false;
			// A first-row cell showing a day above 7 belongs to the previous month. Past position
			// 7, a day below position - 7 belongs to the next month; for example, position 35
			// showing 2 gives 2 < 28. Current-month days sit at position day - 1 + offset, with
			// offset at most 6, so they never match.
			if(position < 7 && mDate.get(Calendar.DATE) > 7) {
				flag = true;
			} else if(position > 7 && mDate.get(Calendar.DATE) < (position - 7)) {
				flag = true;
			}
			
			if (flag) {
				mMakeStatue = CALENDAR_MAKE_STATUE_NO_MONTH;
				
				mHolder.mTextView.setTextColor(mActivity.getResources()
						.getColor(R.color.gray));
			} 
			
			// Today overrides NO_MONTH, and OK or NO below override both.
			if (isToday(mDate)) {
				mMakeStatue = CALENDAR_MAKE_STATUE_TODAY;
				
				mHolder.mTextView.setTextColor(mActivity.getResources()
						.getColor(R.color.about_class_text_color_1));
			} 
			
			final int idata = mDate.get(Calendar.YEAR) * 10000 + (mDate.get(Calendar.MONTH) + 1) * 100 + mDate.get(Calendar.DATE);
			if(mYYuekes.contains(idata)) {
				mMakeStatue = CALENDAR_MAKE_STATUE_OK;
			} 
			if(mNYuekes.contains(idata)) {
				mMakeStatue = CALENDAR_MAKE_STATUE_NO;
			} 
			
			//设置样式
			if(mMakeStatue == CALENDAR_MAKE_STATUE_NONE) {
				mHolder.mTextView.setBackgroundResource(R.color.white);
				mHolder.mTextView.setTextColor(mActivity.getResources().getColor(R.color.black));
			} else if(mMakeStatue == CALENDAR_MAKE_STATUE_OK) {
				mHolder.mTextView.setBackgroundResource(R.drawable.selector_about_class_date_yuyue_y);
				
				mHolder.mTextView.setTextColor(mActivity.getResources().getColor(R.color.black));
			} else if(mMakeStatue == CALENDAR_MAKE_STATUE_NO) {
				mHolder.mTextView.setBackgroundResource(R.drawable.selector_about_class_date_yuyue_n);
				mHolder.mTextView.setTextColor(mActivity.getResources().getColor(R.color.white));
			} 
			
			// onItemClick and setUserVisibleHint read this tag to restore the cell's style.
			mHolder.mTextView.setTag(mMakeStatue);
			
			return convertView;
		}
		
		/**
		 * 是否是今天
		 * @param calendar 日历
		 */
		public boolean isToday(Calendar calendar) {
			// Compares year, month and day of month with the current local date; the time of day
			// is ignored.
			Calendar calendarToday = Calendar.getInstance();
			
			if(calendar.get(Calendar.YEAR) == calendarToday.get(Calendar.YEAR)) {
				if(calendar.get(Calendar.MONTH) == calendarToday.get(Calendar.MONTH)) {
					if(calendar.get(Calendar.DATE) == calendarToday.get(Calendar.DATE)) {
						return true;
					}
				}
			}
			
			return false;
		}
		
		private class ViewHolder {
			public TextView mTextView;
		}

	}
}
