/*
 * Home screen with an auto-advancing image carousel, indicator dots, and tiles that each open
 * another screen. initDatas requests carousel data through MainBiz and installs an empty pager
 * adapter. setCarouserls later adds one image page and one dot per carousel string. If any pages
 * exist, it starts a background thread that posts the next page index to a main-looper handler
 * every two seconds. onPageSelected keeps mCurrentIndex and the dots in step with the visible
 * page, and onDestroy clears isStartCarousel so the thread's loop ends.
 */
package com.pritera.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vellabex.app.R;
import com.pritera.base.BaseFragment;
import com.pritera.biz.MainBiz;
import com.pritera.custom.XViewPager;
import com.pritera.info.CarouselInfo;
import com.pritera.net.ImageLoadHelder;
import com.pritera.view.AdvertisementActivity;
import com.pritera.view.BaiDuMapActivity;
import com.pritera.view.BelowCenterPreviewActivity;
import com.pritera.view.HomeSecondActivity;
import com.pritera.view.MainActivity;
import com.pritera.view.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener {
	private XViewPager mHomeViewPager;
	private LinearLayout linearViewGroup;
	/**
	 * One dot per carousel page, indexed like the pages. It stays null until initCirclePoint runs,
	 * and onPageSelected reads it.
	 */
	private ImageView[] imageViews;
	private ImageView imageView;	
	private RelativeLayout relCoachTrain;
	private RelativeLayout relHobbiesClass;
	private RelativeLayout relExtracurricular;
	private RelativeLayout relZiXi;
	private RelativeLayout relTuoGuang;
	private RelativeLayout relParentClass;
	private ImageView ivBelowCerten;
	private ImageView ivNoLoad;
	private Button btnSearch;
	private ViewPagerAdapter mAdapter;
	/**
	 * Volatile because the carousel thread reads these flags while the main thread writes them.
	 */
	private volatile boolean isStartCarousel = true;
	private volatile int mCurrentIndex = 0;

	/**
	 * Bound to the main looper so the carousel thread can change pages by sending messages.
	 * msg.what carries the target index, and false switches pages without a scroll animation.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			mHomeViewPager.setCurrentItem(msg.what, false);
		}
	};

	@Override
	public View initContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_home, null);
	}

	@Override
	public void initViews(View view) {
		mHomeViewPager = (XViewPager) view.findViewById(R.id.home_viewPager);
		linearViewGroup = (LinearLayout) view.findViewById(R.id.viewGroup_home);
		relCoachTrain = (RelativeLayout) view
				.findViewById(R.id.rel_coach_train);
		relHobbiesClass = (RelativeLayout) view
				.findViewById(R.id.rel_hobbies_class);
		relExtracurricular = (RelativeLayout) view
				.findViewById(R.id.rel_extracurricular);
		relZiXi = (RelativeLayout) view.findViewById(R.id.rel_zixi);
		relTuoGuang = (RelativeLayout) view.findViewById(R.id.rel_tuoGuang);
		relParentClass = (RelativeLayout) view
				.findViewById(R.id.rel_parent_class);
		ivBelowCerten = (ImageView) view.findViewById(R.id.iv_belowCerten);
		btnSearch = (Button) view.findViewById(R.id.btn_Search);
		
		ivNoLoad = (ImageView) view.findViewById(R.id.iv_noLoding);
	}

	@Override
	public void initDatas() {

		// Only starts the fetch. The adapter begins empty, and pages are added later by
		// setCarouserls.
		MainBiz.getInstance(mContext).ObtainCarouse();
		mAdapter = new ViewPagerAdapter();
		mHomeViewPager.setAdapter(mAdapter);
	}

	@Override
	public void initLists() {
		relCoachTrain.setOnClickListener(this);
		relHobbiesClass.setOnClickListener(this);
		relExtracurricular.setOnClickListener(this);
		relZiXi.setOnClickListener(this);
		relTuoGuang.setOnClickListener(this);
		relParentClass.setOnClickListener(this);
		ivBelowCerten.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		mHomeViewPager.setOnPageChangeListener(this);
		// While a finger is down or moving on the carousel, MainActivity's outer pager is asked
		// not to intercept, so horizontal drags move the carousel. On ACTION_UP it may intercept
		// again. Returning false still lets the carousel handle the event itself.
		mHomeViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					MainActivity.mViewPager.requestDisallowInterceptTouchEvent(false);
				} else {
					MainActivity.mViewPager.requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {

		if (v == relCoachTrain) {// 课外辅导
			Bundle bundle = new Bundle();
			bundle.putInt("position", 0);
			startActivityNotFinish(HomeSecondActivity.class, bundle);
		} else if (v == relHobbiesClass) {
			Bundle bundle1 = new Bundle();
			bundle1.putInt("position", 1);
			startActivityNotFinish(HomeSecondActivity.class, bundle1);
		} else if (v == relExtracurricular) {// 课外授课
			Bundle bundle2 = new Bundle();
			bundle2.putInt("position", 2);
			startActivityNotFinish(HomeSecondActivity.class, bundle2);
		} else if (v == relZiXi) {
			// 中心预览
			Bundle bundle3 = new Bundle();
			bundle3.putInt("c_type", 2);
			startActivityNotFinish(BelowCenterPreviewActivity.class, bundle3);
		} else if (v == relTuoGuang) {
			Bundle bundle4 = new Bundle();
			bundle4.putInt("c_type", 1);
			startActivityNotFinish(BelowCenterPreviewActivity.class, bundle4);
		} else if (v == relParentClass) {// 家长课堂
			Bundle bundle = new Bundle();
			bundle.putInt("position", 3);
			startActivityNotFinish(AdvertisementActivity.class, bundle);

		} else if (v == ivBelowCerten) {
			startActivityNotFinish(BaiDuMapActivity.class);
		} else if (v == btnSearch) {
			startActivityNotFinish(SearchActivity.class);
		}
	}

	/**
	 * First dot gets radio and the rest radio_sel, matching page 0 as the first page shown. Each
	 * call adds dots to linearViewGroup without removing earlier ones.
	 */
	private void initCirclePoint(List<String> carousels) {
		imageViews = new ImageView[carousels.size()];
		for (int i = 0; i < carousels.size(); i++) {
			imageView = new ImageView(getActivity());
		    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
		    		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
			// Margins here are in pixels: 10 on the left and 10 on the right.
			layoutParams.setMargins(10, 0, 10, 0);
			imageView.setLayoutParams(layoutParams);
			imageViews[i] = imageView;
			if (i == 0) {// 显示第一张
				imageViews[i].setBackgroundResource(R.drawable.radio);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.radio_sel);
			}
			linearViewGroup.addView(imageViews[i]);
		}
	}

	private class ViewPagerAdapter extends PagerAdapter {

		/**
		 * Holds one pre-built ImageView per page. Pages are not recreated, so instantiateItem and
		 * destroyItem only attach and detach these views.
		 */
		public ArrayList<View> mViews = new ArrayList<>();

		public ViewPagerAdapter() {
		}

		public void addCarousel(ImageView imageView) {
			mViews.add(imageView);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(mViews.get(position));
		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			((ViewPager) container).addView(mViews.get(position));

			// The listener is set again each time a page is attached. The captured position makes
			// a tap open the advertisement screen with that page index.
			mViews.get(position).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("position", position);
					startActivityNotFinish(AdvertisementActivity.class, bundle);
				}
			});
			return mViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Works because instantiateItem returns the page view itself as the key object.
			return view == object;
		}

	}

	@Override
	public void onPageScrollStateChanged(int position) {

	}

	@Override
	public void onPageScrolled(int postion, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Records the visible page so the carousel thread advances from here.
		mCurrentIndex = position;
		for (int i = 0; i < imageViews.length; i++) {
			// Lights the selected dot on every pass and dims all the others. For example, with 3
			// dots and position 1, dots 0 and 2 get radio_sel while dot 1 keeps radio.
			imageViews[position].setBackgroundResource(R.drawable.radio);// 圆点点亮的布局
			if (position != i) {
				imageViews[i].setBackgroundResource(R.drawable.radio_sel);
			}
		}
	}

	@Override
	public void onDestroy() {
		// Stops the carousel loop. The flag is checked only after a sleep and post, so one more
		// page change may be posted before the thread exits.
		isStartCarousel = false;
		super.onDestroy();
	}

	public void setCarouserls(CarouselInfo carouselInfo) {
		// A null result calls hideViewPager and starts no thread.
		if (carouselInfo != null) {
			showViewPager();
			initCirclePoint(carouselInfo.getLists());
			// Pages are added in list order, so page i shows string i and lines up with dot i.
			for (int i = 0; i < carouselInfo.getLists().size(); i++) {
				ImageView mImageView = new ImageView(mContext);
				mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoadHelder.getInctance(mContext).load(mImageView,
						carouselInfo.getLists().get(i));
				mAdapter.addCarousel(mImageView);
			}
			mAdapter.notifyDataSetChanged();
			// No thread starts for an empty list. Each call with a non-empty list starts a new
			// thread.
			if (mAdapter.getCount() > 0) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							while (isStartCarousel) {
								Thread.sleep(2000);
								// Advances every 2000 ms and wraps: with 3 pages the order is 0,
								// 1, 2, 0. Only onPageSelected sets mCurrentIndex, so after a
								// manual swipe the next advance continues from that page.
								int nextIndex = mCurrentIndex + 1;
								if (nextIndex > mAdapter.getCount() - 1) {
									nextIndex = 0;
								}
								// Message.obtain takes a message from the pool, and the page index
								// travels as its what field.
								Message.obtain(mHandler, nextIndex)
										.sendToTarget();
							}
						} catch (Exception e) {
							// An interrupted sleep lands here and ends the loop for good.
							e.printStackTrace();
						}
					}
				}).start();
			}

		} else {
			hideViewPager();
		}
	}

	public void hideViewPager() {
	}
	/**
	 * Hides the placeholder image and reveals the pager.
	 */
	public void showViewPager() {
		ivNoLoad.setVisibility(View.GONE);
		mHomeViewPager.setVisibility(View.VISIBLE);
	}
}
