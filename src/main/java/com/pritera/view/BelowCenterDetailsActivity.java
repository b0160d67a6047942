/*
 * Shows one training center's details: initDatas requests them by the "t_id" extra, and
 * onNetworkResoult takes the reply under control 401. That reply fills the header texts, a photo
 * carousel with dot indicators, and two fragments that share one container and are switched by two
 * tabs. Once photos exist, a background thread advances mCurrentIndex every two seconds and posts
 * it to mHandler on the main looper, and onDestroy stops that loop by clearing isStartCarousel.
 * Every clickable view routes through the single onClick, which tells views apart by identity.
 * initViews must run before initDatas and initLists, because both use the views it looks up.
 */
package com.pritera.view;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellabex.app.R;
import com.pritera.base.BaseActivity;
import com.pritera.biz.MapBiz;
import com.pritera.biz.UserBiz;
import com.pritera.control.Controls;
import com.pritera.control.HttpUri;
import com.pritera.custom.XScrollView;
import com.pritera.custom.XViewPager;
import com.pritera.fragment.CenterDetailsSiteFragment;
import com.pritera.fragment.CenterDetailsTrusteeshipFragment;
import com.pritera.info.CenterDetailsInfo;
import com.pritera.info.CenterLinkManInfo;
import com.pritera.info.CommonInfo;
import com.pritera.info.CourseInfo;
import com.pritera.info.UserInfo;
import com.pritera.net.ImageLoadHelder;
import com.pritera.net.TANetWorkUtil;
import com.pritera.utils.CommonUtil;
import com.pritera.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：培训中心详情
 */
public class BelowCenterDetailsActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	private ImageView ivBack, ivNoData, ivShowDesc, ivShowAdd, ivShare, ivCenter;
	private XScrollView xScrollView;
	private TextView tvPhotoNum, tvDesc, tvCenterName, tvCenterAdd, tvCenterTel,
			tvSgin;
	private Button btnBuyCalssHour, btnAskTeacher;
	private LinearLayout linearViewGroup;// 小圆点
	/**
	 * imageViews holds one dot per photo, indexed like the pager pages; imageView only keeps the
	 * last dot created.
	 */
	private ImageView imageView, imageViews[];
	private XViewPager xViewPager;
	private RelativeLayout relCall, relTrusteeship, relSite;
	private TextView tvTrusteeship, tvSite, view1, view2;

	/**
	 * Replaced by the server's list on a successful reply, and passed as-is to PhotoActivity by
	 * both the cover image and the pager pages.
	 */
	private ArrayList<String> photour;
	private ArrayList<CourseInfo> courseInfos;
	private CenterDetailsInfo centerDetailsInfo;
	/**
	 * Written by the carousel thread and by onPageSelected on the main thread, so a manual swipe
	 * changes where the carousel goes next.
	 */
	private int mCurrentIndex = 0;
	/**
	 * Loop condition for the carousel thread; onDestroy sets it to false.
	 */
	private boolean isStartCarousel = true;
	/**
	 * True means the text is collapsed to one line and the next click expands it; this matches the
	 * collapsed state setData applies.
	 */
	private boolean isShowDesc = true, isShowAdd = true;
	private XViewPagerAdapter mAdapter;
	private CenterDetailsTrusteeshipFragment centerDetailsTrusteeshipFragment;
	private CenterDetailsSiteFragment centerDetailsSiteFragment;
	private FragmentTransaction transaction;
	/**
	 * 1 selects the trusteeship tab and 2 the site tab; initDatas starts on 1.
	 */
	private int selectedType = 1;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_belowcenter_details);
	}

	@Override
	public void initViews() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivNoData = (ImageView) findViewById(R.id.iv_noLoding);
		ivShowDesc = (ImageView) findViewById(R.id.imageView2);
		ivShowAdd = (ImageView) findViewById(R.id.iv_show_add);
		ivShare = (ImageView) findViewById(R.id.iv_share);

		ivCenter = (ImageView) findViewById(R.id.iv_center);

		xScrollView = (XScrollView) findViewById(R.id.center_details_xScrollView1);

		tvPhotoNum = (TextView) findViewById(R.id.tv_photoNum);
		tvDesc = (TextView) findViewById(R.id.tv_desc);
		tvCenterName = (TextView) findViewById(R.id.centerName);
		tvCenterAdd = (TextView) findViewById(R.id.tv_address);
		tvCenterTel = (TextView) findViewById(R.id.tv_tel);
		tvSgin = (TextView) findViewById(R.id.tv_sgin);

		btnBuyCalssHour = (Button) findViewById(R.id.btn_buyClassHour);
		btnAskTeacher = (Button) findViewById(R.id.btn_askTeacher);

		relCall = (RelativeLayout) findViewById(R.id.rel_center_call);

		linearViewGroup = (LinearLayout) findViewById(R.id.viewGroup_centerDetails);
		xViewPager = (XViewPager) findViewById(R.id.xViewPager1);

		relTrusteeship = (RelativeLayout) findViewById(R.id.rel_trusteeship);
		relSite = (RelativeLayout) findViewById(R.id.rel_site);
		tvTrusteeship = (TextView) findViewById(R.id.tv_trusteeship);
		tvSite = (TextView) findViewById(R.id.tv_site);
		view1 = (TextView) findViewById(R.id.view1);
		view2 = (TextView) findViewById(R.id.view2);

	}

	@Override
	public void initDatas() {
		centerDetailsTrusteeshipFragment = new CenterDetailsTrusteeshipFragment();
		centerDetailsSiteFragment = new CenterDetailsSiteFragment();

		// The starting intent must carry extras with "t_id"; getExtras returns null when there are
		// none, which would throw on the next line.
		Bundle bundle = getIntent().getExtras();

		String t_id = bundle.getString("t_id");

		// Only starts the request; the details arrive later in onNetworkResoult under control 401.
		MapBiz.getInstance(mContext).ObtainCenterDetails(t_id);

		photour = new ArrayList<String>();
		courseInfos = new ArrayList<CourseInfo>();

		// The adapter starts empty; setPhoto adds the pages once the reply arrives.
		mAdapter = new XViewPagerAdapter();
		xViewPager.setAdapter(mAdapter);

		// Both fragments are added to the same container once and afterwards only shown or hidden.
		// Each therefore keeps its views, and onNetworkResoult can hand data to both.
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.centerDetail_addFragment,
				centerDetailsTrusteeshipFragment);
		transaction.add(R.id.centerDetail_addFragment, centerDetailsSiteFragment);
		transaction.show(centerDetailsTrusteeshipFragment);
		transaction.hide(centerDetailsSiteFragment);
		transaction.commit();
	}

	@Override
	public void initLists() {
		ivBack.setOnClickListener(this);
		ivShare.setOnClickListener(this);
		ivShowDesc.setOnClickListener(this);
		ivShowAdd.setOnClickListener(this);

		btnBuyCalssHour.setOnClickListener(this);
		btnAskTeacher.setOnClickListener(this);
		relCall.setOnClickListener(this);
		ivCenter.setOnClickListener(this);

		relTrusteeship.setOnClickListener(this);
		relSite.setOnClickListener(this);

		xViewPager.setOnPageChangeListener(this);
		// 触摸xViewPager时禁止MainActivity的ViewPager拦截滑动事件，抬起时恢复
		xViewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					MainActivity.mViewPager.requestDisallowInterceptTouchEvent(false);
				} else {
					MainActivity.mViewPager.requestDisallowInterceptTouchEvent(true);
				}
				// Returning false leaves the event unconsumed, so the pager still receives it and
				// can swipe.
				return false;
			}
		});

	}

	@Override
	public void onClick(View v) {
		if (v == ivBack) {
			onBackPressed();
		} else if (v == ivShare) {
			showSharePOP();
		} else if (v == ivShowDesc) {
			// Flips between one line with a down icon and full text with an up icon.
			if (isShowDesc) {
				tvDesc.setSingleLine(false);
				ivShowDesc.setImageResource(R.drawable.icon_up);
				isShowDesc = false;
			} else {
				tvDesc.setSingleLine(true);
				ivShowDesc.setImageResource(R.drawable.icon_down);
				isShowDesc = true;
			}

		} else if (v == ivShowAdd) {
			if (isShowAdd) {
				tvCenterAdd.setSingleLine(false);
				ivShowAdd.setImageResource(R.drawable.icon_up);
				isShowAdd = false;

			} else {
				tvCenterAdd.setSingleLine(true);
				ivShowAdd.setImageResource(R.drawable.icon_down);
				isShowAdd = true;
			}

		} else if (v == btnBuyCalssHour) {
			// A null user means nobody is logged in, so the login screen opens instead.
			UserInfo userInfo = mApplication.getUserInfo();
			if (userInfo != null) {
				// The first course supplies the name, price and id sent onward, so loaded details
				// and at least one course are required.
				if (centerDetailsInfo == null || courseInfos == null || courseInfos.isEmpty()) {
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("courseList", courseInfos);
				bundle.putString("name", courseInfos.get(0).getC_name());
				// Assumes the details carry link-man info, since it is not checked here as it is
				// in the ask-teacher branch.
				bundle.putString("teacherId", centerDetailsInfo.getCenterLinkManInfo().getFriend_id());
				bundle.putString("teacherName", centerDetailsInfo.getCenterLinkManInfo().getReceiverName());
				bundle.putString("price", courseInfos.get(0).getPrice());
				bundle.putString("course_id", courseInfos.get(0).getC_id());
				startActivityNotFinish(BuyCalssHourActivity.class, bundle);
			} else {
				startActivityNotFinish(LoginActivity.class);
			}

		} else if (v == btnAskTeacher) {
			UserInfo userInfo = mApplication.getUserInfo();
			if (userInfo != null) {
				String tid = userInfo.getId();
				CenterLinkManInfo centerLinkManInfo = centerDetailsInfo == null ? null
						: centerDetailsInfo.getCenterLinkManInfo();
				if (centerLinkManInfo != null) {
					// Sends the friend request before opening the chat, passing the current user's
					// id, the contact's friend id and "1".
					UserBiz.getInstance(mContext).addFriend(tid,
							centerLinkManInfo.getFriend_id(), "1");

					Bundle bundle = new Bundle();
					bundle.putString("HX_account",
							centerLinkManInfo.getHX_account());
					bundle.putString("headUri", centerLinkManInfo.getUserImg());
					bundle.putString("friendId", centerLinkManInfo.getFriend_id());
					bundle.putString("friendName", centerLinkManInfo.getReceiverName());
					startActivityNotFinish(ChatActivity.class, bundle);
				}
			} else {
				startActivityNotFinish(LoginActivity.class);
			}

		} else if (v == relCall) {
			// Strips the label prefix that setData puts in front of the number, so "电话:\t12345"
			// dials "tel:12345". Text without that prefix passes through unchanged.
			Uri uri = Uri.parse("tel:"
					+ tvCenterTel.getText().toString().replace("电话:\t", ""));
			Intent it = new Intent(Intent.ACTION_DIAL, uri);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
		} else if (v == ivCenter) {
			// Opens the photo viewer with type 0 and the whole photo list, the same as tapping a
			// carousel page.
			Bundle bundle = new Bundle();
			bundle.putInt("phototype", 0);
			bundle.putStringArrayList("photos", photour);
			startActivityNotFinish(PhotoActivity.class, bundle);
		} else if (v == relTrusteeship) {
			selectedType = 1;
			selectedType(selectedType);
		} else if (v == relSite) {
			selectedType = 2;
			selectedType(selectedType);
		}
	}

	/**
	 * The parameter shadows the field of the same name. A new transaction is begun on each call
	 * because a committed transaction cannot be reused.
	 */
	private void selectedType(int selectedType) {
		transaction = getSupportFragmentManager().beginTransaction();
		// Any value other than 1 selects the site tab; the tab's text and underline take the main
		// colour, and the other tab reverts to black and white.
		if (selectedType == 1) {
			transaction.show(centerDetailsTrusteeshipFragment);
			transaction.hide(centerDetailsSiteFragment);
			tvTrusteeship.setTextColor(getResources().getColor(R.color.mainColor));
			tvSite.setTextColor(getResources().getColor(R.color.black));
			view1.setBackgroundColor(getResources().getColor(R.color.mainColor));
			view2.setBackgroundColor(getResources().getColor(R.color.white));
		} else {
			transaction.show(centerDetailsSiteFragment);
			transaction.hide(centerDetailsTrusteeshipFragment);
			tvTrusteeship.setTextColor(getResources().getColor(R.color.black));
			tvSite.setTextColor(getResources().getColor(R.color.mainColor));
			view1.setBackgroundColor(getResources().getColor(R.color.white));
			view2.setBackgroundColor(getResources().getColor(R.color.mainColor));
		}
		transaction.commit();
	}

	@Override
	public void onNetworkResoult(Controls.ConnectState state, int control, String resoult) {
		// The progress dialog is closed for every reply, whether it failed or succeeded.
		MapBiz.getInstance(this).closeProgressDialog();
		if (state == Controls.ConnectState.Failure) {
			toToast("请求失败，请检查网络！");
			hideView();
		} else if (control == 401) {// 培训中心详情
			CommonInfo commonInfo = JSONUtil.parserCenterDetailsJson(resoult);
			boolean isSucess = commonInfo.isSuccess();
			if (isSucess) {
				centerDetailsInfo = commonInfo.getCenterDetailsInfo();
				// A null photo list shows the no-data image in place of the pager. An empty list
				// still takes the else branch, but then no carousel thread starts.
				photour = centerDetailsInfo.getPhotourl();

				if (photour == null) {
					xViewPager.setVisibility(View.GONE);
					ivNoData.setVisibility(View.VISIBLE);
				} else {
					xViewPager.setVisibility(View.VISIBLE);
					ivNoData.setVisibility(View.GONE);
					setPhoto(photour);
				}

				// May be null; the buy click checks for that before using it.
				courseInfos = centerDetailsInfo.getCourseInfos();

				setData(centerDetailsInfo);
				centerDetailsTrusteeshipFragment.setData(centerDetailsInfo);
				centerDetailsSiteFragment.setData(centerDetailsInfo);
			} else {
				toToast(commonInfo.getMsg());
			}

		}
	}

	/**
	 * Fills the header views from the details. For the address and the description, a line count
	 * above one shows the toggle icon and collapses the text to one ellipsized line; otherwise the
	 * icon is hidden and the text stays uncollapsed.
	 */
	private void setData(CenterDetailsInfo centerDetailsInfo2) {
		ImageLoadHelder.getInctance(mContext).load(ivCenter,
				HttpUri.getHeadimageUri() + centerDetailsInfo2.getImg_url());
		tvCenterName.setText(centerDetailsInfo2.getC_name());
		tvCenterAdd.setText("地址:\t" + centerDetailsInfo2.getC_add());
		if (tvCenterAdd.getLineCount() > 1) {
			ivShowAdd.setVisibility(View.VISIBLE);
			tvCenterAdd.setSingleLine(true);
			tvCenterAdd.setEllipsize(TextUtils.TruncateAt.END);
		} else {
			tvCenterAdd.setSingleLine(false);
			tvCenterAdd.setEllipsize(null);
			ivShowAdd.setVisibility(View.GONE);
		}
		tvDesc.setText(centerDetailsInfo2.getDesc());
		if (tvDesc.getLineCount() > 1) {
			ivShowDesc.setVisibility(View.VISIBLE);
			tvDesc.setSingleLine(true);
			tvDesc.setEllipsize(TextUtils.TruncateAt.END);
		} else {
			tvDesc.setSingleLine(false);
			tvDesc.setEllipsize(null);
			ivShowDesc.setVisibility(View.GONE);
		}
		// Shows only the first phone number, behind the prefix that the call click strips off
		// again.
		tvCenterTel.setText("电话:\t"
				+ centerDetailsInfo2.getTel_num().get(0));
		ArrayList<String> sings = centerDetailsInfo2.getSings();
		if (sings != null) {
			// Shows the first two sign entries separated by a tab.
			tvSgin.setText(sings.get(0) + "\t" + sings.get(1));
		}
	}

	/**
	 * Builds one full-size ImageView per URL, loaded from the head-image base URI plus that entry,
	 * adds the matching dots, and starts the carousel.
	 */
	private void setPhoto(ArrayList<String> photourl) {
		tvPhotoNum.setText("相册(" + photourl.size() + ")张");
		initCirclePoint(photourl);// 添加小圆点图片数组
		for (int i = 0; i < photourl.size(); i++) {
			ImageView mImageView = new ImageView(mContext);
			mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoadHelder.getInctance(mContext).load(mImageView,
					HttpUri.getHeadimageUri() + photourl.get(i));
			mAdapter.addPhotourl(mImageView);
		}
		mAdapter.notifyDataSetChanged();
		// The carousel runs only when there is at least one page.
		if (mAdapter.getCount() > 0) {// 大于0执行滚动
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// Every 2000 ms the index steps forward and wraps past the last page. With
						// three pages it goes 1, 2, 0, 1. It is then posted as the message's what
						// value, because the pager may only be changed on the main thread.
						while (isStartCarousel) {
							Thread.sleep(2000);
							mCurrentIndex++;
							if (mCurrentIndex > mAdapter.getCount() - 1)
								mCurrentIndex = 0;
							Message.obtain(mHandler, mCurrentIndex).sendToTarget();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * Creates one dot per photo with 10 px side margins. Dot 0 gets the radio drawable and the
	 * rest radio_sel, matching page 0 being shown first.
	 */
	private void initCirclePoint(List<String> carousels) {
		imageViews = new ImageView[carousels.size()];
		for (int i = 0; i < carousels.size(); i++) {
			imageView = new ImageView(this);
			LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
			mLayoutParams.setMargins(10, 0, 10, 0);
			imageView.setLayoutParams(mLayoutParams);
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.radio);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.radio_sel);
			}
			linearViewGroup.addView(imageViews[i]);
		}
	}

	/**
	 * Serves prebuilt ImageViews as pages; each page's key object is the view itself, so
	 * isViewFromObject compares identity.
	 */
	private class XViewPagerAdapter extends PagerAdapter {
		public ArrayList<View> mViews;

		public XViewPagerAdapter() {
			mViews = new ArrayList<View>();
		}

		public void addPhotourl(ImageView imageView) {
			mViews.add(imageView);
		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Attaches the stored view and sets its click listener again. The listener reads
			// photour when clicked, so it uses whichever list is current.
			container.addView(mViews.get(position));

			mViews.get(position).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("phototype", 0);
					bundle.putStringArrayList("photos", photour);
					startActivityNotFinish(PhotoActivity.class, bundle);
				}
			});
			return mViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; it stays in mViews and is reattached when the page comes
			// back.
			container.removeView(mViews.get(position));
		}

	}

	/**
	 * Used when the request fails, showing the no-data image in place of the pager.
	 */
	public void hideView() {
		xViewPager.setVisibility(View.GONE);
		ivNoData.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The carousel thread notices the flag only after its current two-second sleep, so one
		// more message can still be posted.
		isStartCarousel = false;
		MapBiz.getInstance(mContext).closeBiz();
	}

	@Override
	public void onConnect(TANetWorkUtil.netType type) {
		Toast.makeText(this, "网络连接开启", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onDisConnect() {
		Toast.makeText(this, "网络连接关闭", Toast.LENGTH_LONG).show();
	}

	/** XViewPager事件监听 start **/
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the carousel index in step with manual swipes, so auto-advance continues from the
		// page the user chose.
		mCurrentIndex = position;
		// When the loop ends, the dot at position has radio and every other dot has radio_sel.
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[position].setBackgroundResource(R.drawable.radio);
			if (position != i) {
				imageViews[i].setBackgroundResource(R.drawable.radio_sel);
			}
		}
	}

	/** XViewPager事件监听 end **/
	/** Handler start **/
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Passing false jumps without smooth scrolling, so wrapping from the last page to page
			// 0 happens in one step.
			xViewPager.setCurrentItem(msg.what, false);
		}
	};

	/** Handler end **/
	private void showSharePOP() {
		// Builds a full-width share dialog that closes on an outside touch.
		View popupview = getLayoutInflater().inflate(R.layout.pop_share, null);
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(popupview, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// With x at 0 and y at the display height, the dialog is placed at the bottom of the
		// screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		RelativeLayout relFriend = (RelativeLayout) popupview.findViewById(R.id.rel_friend);
		RelativeLayout relFriendCircle = (RelativeLayout) popupview
				.findViewById(R.id.rel_CircleFriends);
		RelativeLayout relMessage = (RelativeLayout) popupview.findViewById(R.id.rel_message);
		relFriend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both share rows pass the same URL, the trimmed center name, 2 and an empty
				// string, differ only in the second argument (0 here, 1 below), and then cancel
				// the dialog.
				String url = "http://app-share.example";
				CommonUtil.wechatShare(mContext, 0, url, 2, tvCenterName.getText().toString().trim(), "");
				dialog.cancel();
			}
		});
		relFriendCircle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = "http://app-share.example";
				CommonUtil.wechatShare(mContext, 1, url, 2, tvCenterName.getText().toString().trim(), "");
				dialog.cancel();
			}
		});
		relMessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the SMS app with a prefilled body containing the center name; this row
				// does not cancel the dialog.
				String name = tvCenterName.getText().toString().trim();
				Uri smsToUri = Uri.parse("smsto:");
				Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				mIntent.putExtra(
						"sms_body",
						"我在课外喵发现了一个优质学习场地（ "
								+ name
								+ "）#课外教育，就找课外喵#详情请看~ http://app-share.example");
				startActivity(mIntent);
			}
		});
	}

}
