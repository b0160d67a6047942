/*
 * Shows one teacher's profile. initDatas adds two fragments to one container, asks TeacherBiz for
 * the teacher using the "t_id" and "s_id" extras, and sets an empty photo adapter. The reply
 * arrives in onNetworkResoult, which fills the header through setData, passes the info to both
 * fragments, and builds the photo pages and dot indicators. A background thread then advances
 * mCurrentIndex every two seconds and posts it to a main-looper handler that moves the pager,
 * while onPageSelected keeps the dots and mCurrentIndex in step. Share, buy and ask all read
 * teacherDetailsInfo or courseList from that reply.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.base.BaseActivity;
import com.pritera.biz.TeacherBiz;
import com.pritera.biz.UserBiz;
import com.pritera.control.Controls;
import com.pritera.control.HttpUri;
import com.pritera.custom.XViewPager;
import com.pritera.fragment.DetailCourseFragment;
import com.pritera.fragment.DetaildetailFragment;
import com.pritera.info.CommonInfo;
import com.pritera.info.CourseInfo;
import com.pritera.info.TeacherDetailsInfo;
import com.pritera.info.UserInfo;
import com.pritera.net.ImageLoadHelder;
import com.pritera.utils.CommonUtil;
import com.pritera.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing OnPageChangeListener lets the photo pager report page changes here, so
 * onPageSelected can move the highlighted dot.
 */
public class TeacherDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ImageView ivBack, ivNoData, ivShowDesc, ivShare, ivSex, ivHead, ivCollect;

	private Button btnBuyCalssHour, btnAskTeacher;// 购买课时 问问老师

	private TeacherDetailsInfo teacherDetailsInfo;

	/**
	 * Starts empty in initDatas and is replaced by the reply's photo list only when that list is
	 * non-null; the same list is passed to PhotoActivity from the head image and from every pager
	 * page.
	 */
	private ArrayList<String> photourls;
	private RelativeLayout relCrouse, relDetails, relTeachWay;
	private TextView tvCrouse, tvDetail;

	// 展示老师照片模块
	private XViewPager xViewPager;
	private TextView tvPhotos, tvDesc, tvTeachAge, tvCommentNum, tvName;
	private LinearLayout linearViewGroup;// 图片点容器
	/**
	 * One dot per photo, built by initCirclePoint; onPageSelected indexes it by page position, so
	 * it needs as many entries as the adapter has pages.
	 */
	private ImageView[] imageViews;// 图片点组件容器
	private XViewPagerAdapter mAdapter;// 适配器
	private ImageView imageView;// 图片点组件
	/**
	 * Shared by the carousel thread, which increments and wraps it, and by onPageSelected, which
	 * resets it to the page the user picked so automatic paging continues from there.
	 */
	private int mCurrentIndex = 0;
	/**
	 * Loop condition of the carousel thread, checked after each sleep; only onDestroy sets it
	 * false.
	 */
	private boolean isStartCarousel = true;
	private ScrollView xScrollView;
	private boolean isShowDesc = true;

	/**
	 * Set to the teacher id in setData and sent unchanged to both addCollection and delCollection.
	 */
	private String favorite_id;// 收藏的ID
	/**
	 * Starts from the reply's isHave_colleted and flips only after a successful 352 or 353 reply
	 * whose msg is "1"; a tap on the favorite icon deletes when true and adds when false.
	 */
	private boolean isCollection;
	private TextView view1, view2;
	private DetailCourseFragment detailCourseFragment;
	private DetaildetailFragment detaildetailFragment;
	/**
	 * A FragmentTransaction can be committed once, so selectedType begins a fresh one on every tab
	 * switch instead of reusing this one.
	 */
	private FragmentTransaction transaction;
	private int selectedType = 1;// 1上课列表 2用户介绍
	private ArrayList<CourseInfo> courseList;
	private String teacherName;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_teacher_details);

	}

	@Override
	public void initViews() {
		ivBack = (ImageView) findViewById(R.id.iv_back);// 返回
		ivNoData = (ImageView) findViewById(R.id.iv_noLoding);// 无数据
		ivSex = (ImageView) findViewById(R.id.iv_icon_sex);// 老师性别
		ivShowDesc = (ImageView) findViewById(R.id.iv_dess);// 展开 介绍
		ivHead = (ImageView) findViewById(R.id.imageView1);// 教师头像
		ivShare = (ImageView) findViewById(R.id.iv_share);// 分享

		xViewPager = (XViewPager) findViewById(R.id.xViewPager1);
		tvPhotos = (TextView) findViewById(R.id.tv_photos);// 相册张数
		tvDesc = (TextView) findViewById(R.id.tv_desc);// 老师一句话描述 二级标题
		tvTeachAge = (TextView) findViewById(R.id.tv_teachAge);// 教龄
		tvCommentNum = (TextView) findViewById(R.id.tv_commentNum);// 评论数

		tvName = (TextView) findViewById(R.id.tv_TeacherName);// 老师名字

		ivCollect = (ImageView) findViewById(R.id.iv_collection);// 收藏
		linearViewGroup = (LinearLayout) findViewById(R.id.viewGroup_teacherDetails);
		xScrollView = (ScrollView) findViewById(R.id.xScrollView1);

		btnBuyCalssHour = (Button) findViewById(R.id.btn_buyClassHour);
		btnAskTeacher = (Button) findViewById(R.id.btn_askTeacher);

		relTeachWay = (RelativeLayout) findViewById(R.id.rel_teachWay);

		relDetails = (RelativeLayout) findViewById(R.id.rel_details);
		relCrouse = (RelativeLayout) findViewById(R.id.rel_crouse);
		tvCrouse = (TextView) findViewById(R.id.tv_crouse);
		tvDetail = (TextView) findViewById(R.id.tv_detail);
		// view1 and view2 are the underline strips under the course and detail tabs; selectedType
		// paints the active one mainColor and the other white.
		view1 = (TextView) findViewById(R.id.view1);
		view2 = (TextView) findViewById(R.id.view2);

	}

	@Override
	public void initDatas() {

		photourls = new ArrayList<>();

		// Both fragments share one container and are switched with show and hide instead of being
		// replaced, so each keeps the data it receives in onNetworkResoult; the course fragment
		// starts visible, matching selectedType 1.
		detailCourseFragment = new DetailCourseFragment();
		detaildetailFragment = new DetaildetailFragment();
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.detail_addFragment, detailCourseFragment);
		transaction.add(R.id.detail_addFragment, detaildetailFragment);
		transaction.show(detailCourseFragment);
		transaction.hide(detaildetailFragment);
		transaction.commit();

		//请求数据
		Bundle bundle = getIntent().getExtras();
		// The request is asynchronous; its result comes back through onNetworkResoult with control
		// 351.
		String t_id = bundle.getString("t_id");
		String st_id = bundle.getString("s_id");
		TeacherBiz.getInstance(mContext).showTeacher(t_id, st_id);

		// 加载图片列表适配器
		mAdapter = new XViewPagerAdapter();
		// The adapter starts with no pages; setPhoto fills it after the reply arrives and calls
		// notifyDataSetChanged.
		xViewPager.setAdapter(mAdapter);

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	public void initLists() {
		ivBack.setOnClickListener(this);
		ivShowDesc.setOnClickListener(this);
		ivShare.setOnClickListener(this);
		ivCollect.setOnClickListener(this);
		btnBuyCalssHour.setOnClickListener(this);
		btnAskTeacher.setOnClickListener(this);

		ivHead.setOnClickListener(this);

		relDetails.setOnClickListener(this);
		relCrouse.setOnClickListener(this);

		ivHead.setOnClickListener(this);

		xViewPager.setOnPageChangeListener(this);
		// While a finger is down on the photo pager, MainActivity's static pager is told not to
		// intercept touches, so horizontal swipes turn photos instead of moving that outer pager;
		// ACTION_UP allows interception again. Returning false leaves the event to the pager
		// itself.
		xViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP)
					MainActivity.mViewPager.requestDisallowInterceptTouchEvent(false);
				else
					MainActivity.mViewPager.requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
	}

	@Override
	public void onClick(View view) {
		if (view == ivBack) {// 返回事件
			onBackPressed();
		} else if (view == ivShare) {// 分享
			// Share opens only once the reply has arrived with at least one course, because every
			// share option reads courseList.get(0).
			if (teacherDetailsInfo != null && courseList != null && !courseList.isEmpty())
				ShowSharePop();
		} else if (view == ivShowDesc) {
			// isShowDesc true means the description is collapsed and the next tap expands it and
			// switches the icon to up; the next tap reverses both.
			if (isShowDesc) {
				tvDesc.setSingleLine(false);
				ivShowDesc.setImageResource(R.drawable.icon_up);
				isShowDesc = false;
			} else {
				tvDesc.setSingleLine(true);
				ivShowDesc.setImageResource(R.drawable.icon_down);
				isShowDesc = true;
			}

		} else if (view == ivHead) {
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("photos", photourls);
			bundle.putInt("phototype", 0);
			startActivityNotFinish(PhotoActivity.class, bundle);
		} else if (view == ivCollect) {
			UserInfo userInfo = mApplication.getUserInfo();
			if (userInfo != null) {
				String tid = userInfo.getId();
				// Only the request is sent here; isCollection and the icon change when the 352 or
				// 353 reply reports success.
				if (isCollection) {
					// 删除收藏
					UserBiz.getInstance(mContext).delCollection(tid, favorite_id);
				} else { // 添加收藏
					UserBiz.getInstance(mContext).addCollection(tid, favorite_id);
				}
			} else {
				startActivityNotFinish(LoginActivity.class);
			}

		} else if (view == btnBuyCalssHour) {
			UserInfo userInfo = mApplication.getUserInfo();
			if (userInfo != null) {
				// Buying needs at least one course: the first course supplies the name, price and
				// course_id, and the whole list travels along as a Serializable extra.
				if (teacherDetailsInfo == null || courseList == null || courseList.isEmpty())
					return;
				Bundle bundle = new Bundle();
				bundle.putSerializable("courseList", courseList);
				bundle.putString("name", courseList.get(0).getC_name());
				bundle.putString("teacherId", teacherDetailsInfo.getT_id());
				bundle.putString("teacherName", teacherName);
				bundle.putString("price", courseList.get(0).getPrice());
				bundle.putString("course_id", courseList.get(0).getC_id());
				startActivityNotFinish(BuyCalssHourActivity.class, bundle);
			} else {
				startActivityNotFinish(LoginActivity.class);
			}

		} else if (view == btnAskTeacher) {
			UserInfo info = mApplication.getUserInfo();
			if (info != null) {
				if (teacherDetailsInfo == null)
					return;
				// 添加为好友
				String tid = info.getId();
				// The friend request is sent without waiting for its reply before the chat screen
				// opens.
				UserBiz.getInstance(mContext).addFriend(tid, teacherDetailsInfo.getT_id(), "1");
				Bundle bundle = new Bundle();
				bundle.putString("HX_account", teacherDetailsInfo.getHX_account());
				bundle.putString("headUri", teacherDetailsInfo.getImg_url());
				bundle.putString("friendId", teacherDetailsInfo.getT_id());
				bundle.putString("friendName", teacherDetailsInfo.getT_name());
				// The application removes its ChatActivity before a new one is started with this
				// teacher's chat account, image, id and name.
				mApplication.removeActivityByClass(ChatActivity.class); // 销毁已有的聊天页
				startActivityNotFinish(ChatActivity.class, bundle); // 启动
			} else {
				startActivityNotFinish(LoginActivity.class);
			}

		} else if (view == relCrouse) {//课程
			// Each tab click stores its choice in the field and applies it through selectedType.
			selectedType = 1;
			selectedType(selectedType);
		} else if (view == relDetails) {//详情
			selectedType = 2;
			selectedType(selectedType);
		}

	}

	/**
	 * Opens a full-width share dialog at the bottom of the screen that cancels on an outside
	 * touch; each option does its work and then closes the dialog. The options read
	 * teacherDetailsInfo and courseList.get(0), which onClick checks before calling this.
	 */
	private void ShowSharePop() {

		View view = getLayoutInflater().inflate(R.layout.pop_share, null);
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Setting y to the display height pushes the window to the bottom edge; the changed
		// attributes take effect through onWindowAttributesChanged below.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// 设置显示位置
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		RelativeLayout relFriend = (RelativeLayout) view.findViewById(R.id.rel_friend);
		RelativeLayout relFriendCircle = (RelativeLayout) view.findViewById(R.id.rel_CircleFriends);
		RelativeLayout relMessage = (RelativeLayout) view.findViewById(R.id.rel_message);

		// 监听器
		relFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {// 好友
				// The share link is built from the teacher id; this handler differs from the next
				// one only in the second argument passed to wechatShare.
				String url = "http://share.example/static/html/share/teacher.php?tid=" + teacherDetailsInfo.getT_id();
				CommonUtil.wechatShare(mContext, 0, url, 1, teacherName, courseList.get(0).getC_name());
				dialog.cancel();
			}
		});
		relFriendCircle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {// 朋友圈
				String url = "http://share.example/static/html/share/teacher.php?tid=" + teacherDetailsInfo.getT_id();
				CommonUtil.wechatShare(mContext, 1, url, 1, teacherName, courseList.get(0).getC_name());
				dialog.cancel();
			}
		});
		relMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {// 短信

				// "smsto:" with no number opens an SMS composer with no recipient and a body
				// naming the teacher and the first course.
				Uri smsToUri = Uri.parse("smsto:");
				Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				intent.putExtra("sms_body",
						"我在【学途】发现了" + teacherName + "老师;" + "专注于" + courseList.get(0).getC_name() + ";" + "课外名师，尽在学途！详情请看~ http://home.example");
				startActivity(intent);
				dialog.cancel();
			}
		});

	}

	/**
	 * The parameter hides the field of the same name; 1 shows the course fragment and any other
	 * value shows the detail fragment, swapping text colors and underlines to match.
	 */
	private void selectedType(int selectedType) {
		transaction = getSupportFragmentManager().beginTransaction();

		if (selectedType == 1) {
			transaction.hide(detaildetailFragment);
			transaction.show(detailCourseFragment);
			tvCrouse.setTextColor(getResources().getColor(R.color.mainColor));
			tvDetail.setTextColor(getResources().getColor(R.color.black));
			view1.setBackgroundColor(getResources().getColor(R.color.mainColor));
			view2.setBackgroundColor(getResources().getColor(R.color.white));
		} else {
			transaction.hide(detailCourseFragment);
			transaction.show(detaildetailFragment);
			tvCrouse.setTextColor(getResources().getColor(R.color.black));
			tvDetail.setTextColor(getResources().getColor(R.color.mainColor));
			view1.setBackgroundColor(getResources().getColor(R.color.white));
			view2.setBackgroundColor(getResources().getColor(R.color.mainColor));
		}
		transaction.commit();

	}

	@Override
	public void onNetworkResoult(Controls.ConnectState state, int control, String resoult) {
		// Both helpers' progress dialogs are closed on every reply, whichever helper sent the
		// request.
		TeacherBiz.getInstance(this).closeProgressDialog();
		UserBiz.getInstance(this).closeProgressDialog();
		switch (state) {
		case Failure:
			toToast("请求失败，请检查网络！");
			// Of all failures, only a 351 failure changes the layout: the photo pager is hidden
			// and the no-data image shown.
			if (control == 351)
				hideView();
			break;
		default:
			// A successful 351 reply stores the info, fills the header, hands the info to both
			// fragments and keeps the course list for share and buy; a parsed failure only shows a
			// toast.
			if (control == 351) {// 老师详情
				CommonInfo commonInfo = JSONUtil.parserTeacherDetailsJson(resoult);
				boolean isSuccess = commonInfo.isSuccess();
				if (isSuccess) {
					teacherDetailsInfo = commonInfo.getTeacherDetailsInfo();
					setData(teacherDetailsInfo);

					detailCourseFragment.setData(teacherDetailsInfo);
					courseList = teacherDetailsInfo.getCourse_list();

					detaildetailFragment.setData(teacherDetailsInfo);

					// 老师介绍图片
					ArrayList<String> photourl = teacherDetailsInfo.getPhotourl();
					// A non-null but empty list still takes the else branch: the pager is shown,
					// while setPhoto adds no pages and starts no carousel.
					if (photourl == null) {
						xViewPager.setVisibility(View.GONE);
						ivNoData.setVisibility(View.VISIBLE);
					} else {
						photourls = photourl;
						xViewPager.setVisibility(View.VISIBLE);
						ivNoData.setVisibility(View.GONE);
						setPhoto(photourl);
					}

				} else {
					toToast("请求失败，请检查网络！");
				}

			} else if (control == 352) {// 添加收藏
				// 352 and 353 replies change state only when isSuccess is true and msg is "1";
				// when isSuccess is false nothing is shown at all.
				CommonInfo commonInfo = JSONUtil.parserRegisterJson(resoult);
				boolean isSuccess = commonInfo.isSuccess();
				if (isSuccess) {
					String msg = commonInfo.getMsg();
					if ("1".equals(msg)) {// 收藏成功
						toToast("收藏成功");
						isCollection = true;
						ivCollect.setImageResource(R.drawable.collectioned);
					} else {
						toToast("收藏失败");
					}

				}

			} else if (control == 353) {// 取消收藏
				CommonInfo commonInfo = JSONUtil.parserRegisterJson(resoult);
				boolean isSuccess = commonInfo.isSuccess();
				if (isSuccess) {
					String msg = commonInfo.getMsg();
					if ("1".equals(msg)) {// 取消收藏成功
						toToast("取消收藏成功");
						isCollection = false;
						ivCollect.setImageResource(R.drawable.icon_collection);
					} else {
						toToast("取消收藏失败");
					}

				}

			}
			break;
		}
	}

	private void setData(TeacherDetailsInfo teacherDetailsInfo) {
		// 设置公用部分
		favorite_id = teacherDetailsInfo.getT_id();// 收藏老师ID
		teacherName = teacherDetailsInfo.getT_name();
		// 是否已经收藏
		isCollection = teacherDetailsInfo.isHave_colleted();
		if (isCollection)
			ivCollect.setImageResource(R.drawable.collectioned);
		else
			ivCollect.setImageResource(R.drawable.icon_collection);

		tvName.setText(teacherDetailsInfo.getT_name());
		tvTeachAge.setText(teacherDetailsInfo.getTechage() + "年教龄");
		tvCommentNum.setText(teacherDetailsInfo.getComment_num() + "条评论");
		tvDesc.setText(teacherDetailsInfo.getDesc());
		// getLineCount reads tvDesc's current layout; if it reports more than one line, the text
		// is cut to one line with an ending ellipsis and the expand icon appears, otherwise the
		// icon is hidden.
		if (tvDesc.getLineCount() > 1) {
			ivShowDesc.setVisibility(View.VISIBLE);
			tvDesc.setSingleLine(true);
			tvDesc.setEllipsize(TextUtils.TruncateAt.END);
		} else {
			tvDesc.setSingleLine(false);
			tvDesc.setEllipsize(null);
			ivShowDesc.setVisibility(View.GONE);
		}

		// The head image is requested only when the reply's image path is not empty, with the path
		// appended to HttpUri.getHeadimageUri().
		if (!"".equals(teacherDetailsInfo.getImg_url()))
			ImageLoadHelder.getInctance(mContext).load(ivHead, HttpUri.getHeadimageUri() + teacherDetailsInfo.getImg_url());

		// ent_id 不为 "0" 时隐藏授课方式
		if (!"0".equals(teacherDetailsInfo.getEnt_id())){
			relTeachWay.setVisibility(View.GONE);
		}else {
			relTeachWay.setVisibility(View.VISIBLE);
		}
		// 老师性别
		String sex = teacherDetailsInfo.getSex();
		// "0" selects icon_women; any other value, null included, selects the me icon.
		if ("0".equals(sex))
			ivSex.setImageResource(R.drawable.icon_women);
		else
			ivSex.setImageResource(R.drawable.me);
	}

	/**
	 * Sets the album count, builds one dot per URL, appends one ImageView page per URL, refreshes
	 * the adapter, then starts the carousel when at least one page exists.
	 */
	private void setPhoto(List<String> photourl) {

		// 图片数量
		tvPhotos.setText("相册(" + photourl.size() + ")张");
		// 初始化图片点
		initCirclePoint(photourl);
		// 设置照片集
		for (int i = 0; i < photourl.size(); i++) {

			ImageView mImageView = new ImageView(mContext);
			mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Photos use the same base URI as the head image.
			ImageLoadHelder.getInctance(mContext).load(mImageView, HttpUri.getHeadimageUri() + photourl.get(i));
			mAdapter.addPhotourl(mImageView);
		}
		mAdapter.notifyDataSetChanged();

		// 图片定时轮播
		if (mAdapter.getCount() > 0) {
			// Every 2000 ms the index moves on and wraps: with three pages it runs 1, 2, 0, 1. The
			// index goes out as Message.what to mHandler; the loop ends when isStartCarousel is
			// false after a sleep, or on any exception.
			new Thread(new Runnable() {
				public void run() {
					try {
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
				};
			}).start();
		}

	}

	// handler 切换图片
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		// Runs on the main looper, so the pager changes on the UI thread; msg.what is the page
		// index, and false skips the smooth-scroll animation.
		public void handleMessage(android.os.Message msg) {
			xViewPager.setCurrentItem(msg.what, false);
		};
	};

	// 图片轮播 Adapter
	private class XViewPagerAdapter extends PagerAdapter {
		/**
		 * Holds every page view for the adapter's lifetime; pages are never rebuilt, destroyItem
		 * only detaches them from the pager.
		 */
		public ArrayList<View> mViews;

		public XViewPagerAdapter() {
			mViews = new ArrayList<View>();
		}

		/**
		 * Only appends; the caller must call notifyDataSetChanged afterwards, as setPhoto does.
		 */
		public void addPhotourl(ImageView imageView) {
			mViews.add(imageView);
		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(mViews.get(position));
		}

		/**
		 * Re-attaches the stored view for this position and sets its click to open PhotoActivity
		 * with the full photo list and phototype 0, the same extras the head image sends.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(mViews.get(position));
			mViews.get(position).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("phototype", 0);
					bundle.putStringArrayList("photos", photourls);
					startActivityNotFinish(PhotoActivity.class, bundle);

				}
			});
			return mViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are their own keys, because instantiateItem returns the view itself.
			return view == object;
		}

	}

	// -------------------下面是图片点方法---------------------------//

	private void initCirclePoint(List<String> carousels) {
		// 将小圆点的图片用数组表示
		imageViews = new ImageView[carousels.size()];
		// 创建多个ImageView组件 // 加入到linearViewGroup容器中
		for (int i = 0; i < carousels.size(); i++) {
			// The first dot gets radio and the rest radio_sel, the same convention onPageSelected
			// uses for the current page. Dots are appended to linearViewGroup without clearing
			// what is already there.
			imageView = new ImageView(this);
			// 小圆点属性
			LinearLayout.LayoutParams matchWrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);// 充满竖向空间
			// setMargins takes pixels, so each dot gets 10 px on the left and right regardless of
			// screen density.
			matchWrap.setMargins(10, 0, 10, 0);
			imageView.setLayoutParams(matchWrap);
			imageViews[i] = imageView;
			// 默认第一个高亮显示
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.radio);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.radio_sel);
			}
			linearViewGroup.addView(imageViews[i]);

		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {// 页面切换时调用
		// The loop gives the selected dot radio and every other dot radio_sel; with three dots and
		// position 1, dots 0 and 2 become radio_sel and dot 1 radio.
		mCurrentIndex = position;
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[position].setBackgroundResource(R.drawable.radio);
			if (position != i) {
				imageViews[i].setBackgroundResource(R.drawable.radio_sel);
			}
		}

	}

	/**
	 * 隐藏xViewPager
	 */
	public void hideView() {
		// Called when the 351 request fails, swapping the photo pager for the no-data image.
		xViewPager.setVisibility(View.GONE);
		ivNoData.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		// Clearing the flag lets the carousel thread leave its loop after its current sleep; both
		// biz helpers are closed before super.onDestroy.
		isStartCarousel = false;
		TeacherBiz.getInstance(mContext).closeBiz();
		UserBiz.getInstance(mContext).closeBiz();
		super.onDestroy();
	}

}
