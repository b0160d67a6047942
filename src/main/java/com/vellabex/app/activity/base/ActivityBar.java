/*
 * Builds a full-screen frame around one inflated layout that holds a title bar, a content
 * container, a progress overlay and a network-error overlay, and gives a page one object to drive
 * all of them. The constructor inflates the layout and caches the child views by id; the setters
 * then change visibility, text and icons on those cached views. The progress overlay and the
 * network-error overlay are shown and hidden through a Handler on the main looper, so the change
 * is applied later on the UI thread. Clicks on the left and right title areas and on the retry
 * button inside the error overlay go to one optional listener.
 */
package com.vellabex.app.activity.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.http.ImageLoadHelder;

@SuppressLint("NewApi")
public class ActivityBar extends FrameLayout {
	/**
	 * Message codes read by mHandler. Each show code acts only when its view is GONE and each hide
	 * code only when it is VISIBLE, so repeated messages change nothing more.
	 */
	public static final int WHAT_EXTRA_SHOW_PROGRESS_PROMPT = 0X101;
	public static final int WHAT_EXTRA_SHOW_NETWORD_ERROR_PROMPT = 0X102;
	public static final int WHAT_EXTRA_SHOW_CONTAINER_MAIN = 0X103;
	public static final int WHAT_EXTRA_HIDE_PROGRESS_PROMPT = 0X104;
	public static final int WHAT_EXTRA_HIDE_NETWORD_ERROR_PROMPT = 0X105;
	public static final int WHAT_EXTRA_HIDE_CONTAINER_MAIN = 0X106;
	private Activity mActivity;
	private LayoutInflater mInflater;
	private ViewGroup mTitleBar;
	private ViewGroup mTitleView;
	private ViewGroup mContainer;
	private TextView mTitleTextView;
	private Button mLeftButton;
	private Button mRightButton;
	private ImageView mRightIconImageView;
	private ImageView mTitleImageView;
	private View mProgressPrompt;
	private View mNetwordErrorPrompt;
	private ActivityBar.OnActivityBarListener mListener;
	/**
	 * When true, setShowTitleBar keeps the title margin view GONE even while the title bar is
	 * shown.
	 */
	private boolean mTitleBarFloatAboveContent; // 标题栏悬浮在内容之上

	/**
	 * Bound to the main looper, so the view changes in handleMessage run on the UI thread
	 * whichever thread sent the message.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_EXTRA_SHOW_PROGRESS_PROMPT:
				// Only a GONE overlay is shown; one that is INVISIBLE stays as it is.
				if (mProgressPrompt.getVisibility() == View.GONE) {
					mProgressPrompt.setVisibility(View.VISIBLE);
				}
				break;
			case WHAT_EXTRA_SHOW_NETWORD_ERROR_PROMPT:
				if (mNetwordErrorPrompt.getVisibility() == View.GONE) {
					mNetwordErrorPrompt.setVisibility(View.VISIBLE);
				}
				break;
			case WHAT_EXTRA_SHOW_CONTAINER_MAIN:
				if (mContainer.getVisibility() == View.GONE) {
					// The fade animation is loaded again on every show and started before the
					// container becomes visible, as in setShowContentView.
					Animation mActivityAlphaAction = AnimationUtils.loadAnimation(mActivity, R.anim.activity_alpha_action);
					mContainer.startAnimation(mActivityAlphaAction);
					mContainer.setVisibility(View.VISIBLE);
				}
				break;
			case WHAT_EXTRA_HIDE_PROGRESS_PROMPT:
				// Hiding acts only on a VISIBLE view, so an INVISIBLE one is left untouched.
				if (mProgressPrompt.getVisibility() == View.VISIBLE)
					mProgressPrompt.setVisibility(View.GONE);
				break;
			case WHAT_EXTRA_HIDE_NETWORD_ERROR_PROMPT:
				if (mNetwordErrorPrompt.getVisibility() == View.VISIBLE)
					mNetwordErrorPrompt.setVisibility(View.GONE);
				break;
			case WHAT_EXTRA_HIDE_CONTAINER_MAIN:
				if (mContainer.getVisibility() == View.VISIBLE)
					mContainer.setVisibility(View.GONE);
				break;
			}
		}
	};

	public ActivityBar(Activity activity) {
		super(activity);
		initializeActivityBar(activity);
	}

	/**
	 * 初始化ActionBar
	 */
	private void initializeActivityBar(Activity activity) {
		mActivity = activity;
		mInflater = activity.getLayoutInflater();

		// Makes this frame fill its parent in both directions.
		setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// With a null root the XML root's layout params are dropped, so the inflated root gets
		// this FrameLayout's default params when added.
		addView(mInflater.inflate(R.layout.activity_bar, null));
		// These lookups must come after addView, because findViewById searches only this frame's
		// own children.
		mTitleBar = (ViewGroup) findViewById(R.id.action_bar_topbar);
		mTitleView = (ViewGroup) findViewById(R.id.action_bar_titlebar_titleview);
		mContainer = (ViewGroup) findViewById(R.id.action_bar_container);
		mTitleTextView = (TextView) findViewById(R.id.action_bar_titlebar_title);
		mTitleImageView = (ImageView) findViewById(R.id.action_bar_titlebar_image);
		mLeftButton = (Button) findViewById(R.id.action_bar_titlebar_left_bt);
		mRightButton = (Button) findViewById(R.id.action_bar_titlebar_right_bt);
		mRightIconImageView = (ImageView) findViewById(R.id.action_bar_titlebar_right_iv);
		mProgressPrompt = (View) findViewById(R.id.layout_bar_progress_prompt);
		mNetwordErrorPrompt = (View) findViewById(R.id.layout_bar_netword_error_prompt);

		// 设置左边部分被单击的监听
		View mView = findViewById(R.id.action_bar_titlebar_left_layout);
		mView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				// isShown is false if this view or any ancestor is not visible, so clicks on a
				// hidden area are dropped; with no listener set, every click is dropped.
				if (paramView.isShown() && mListener != null)
					mListener.onLeftLayoutClick(paramView);
			}
		});

		// 设置右边部分被单击的监听
		mView = findViewById(R.id.action_bar_titlebar_right_layout);
		mView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				if (paramView.isShown() && mListener != null)
					mListener.onRightLayoutClick(paramView);
			}
		});

		// 无网络提示被单击监听事件
		mView = (View) mNetwordErrorPrompt.findViewById(R.id.btn_reset_data);
		mView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				if (paramView.isShown() && mListener != null)
					mListener.onNetworkErrorClick(paramView);
			}
		});
		// Both side areas start INVISIBLE rather than GONE, so they still take up their space in
		// the title bar.
		setShowLeftLayout(false);
		setShowRightLayout(false);
	}

	/**
	 * 设置左侧按钮是否显示，左侧初始状态为隐藏
	 * 
	 * @param show
	 */
	public void setShowLeftLayout(boolean show) {
		// INVISIBLE keeps the area's space; the click handler's isShown check then ignores taps on
		// it.
		findViewById(R.id.action_bar_titlebar_left_layout).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 设置右侧按钮是否显示，右侧初始状态为隐藏
	 * 
	 * @param show
	 */
	public void setShowRightLayout(boolean show) {
		findViewById(R.id.action_bar_titlebar_right_layout).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 设置标题文字
	 */
	public void setTitle(String title) {
		// A null or empty title is ignored and the previous text stays; nothing happens if the
		// layout had no title view.
		if (mTitleTextView != null && !TextUtils.isEmpty(title))
			mTitleTextView.setText(title);
	}

	/**
	 * 设置标题文字，参数为资源id
	 */
	public void setTitle(int resid) {
		// An id of 0 is ignored; otherwise the string goes through setTitle(String), so an empty
		// resource string is ignored too.
		if (resid != 0)
			setTitle(mActivity.getString(resid));
	}

	/**
	 * 设置自定义View 到标题栏(将移除所有拥有的View)
	 */
	public void setCustomTitleView(View customView) {
		// The old children are removed even when customView is null, so passing null clears the
		// title area.
		mTitleView.removeAllViews();
		if (customView != null) {
			if (customView.getLayoutParams() != null)
				customView.setLayoutParams(new FrameLayout.LayoutParams(customView.getLayoutParams()));
			mTitleView.addView(customView);
		}
	}

	/**
	 * 添加内容的View，将移除所有拥有的View
	 * 
	 * @param contentView
	 */
	public void addContentView(View contentView) {
		// Replaces whatever content was there, so through this method the container holds one
		// content view at a time.
		mContainer.removeAllViews();
		mContainer.addView(contentView);
	}

	/**
	 * 获取到主容器View
	 * 
	 * @return
	 */
	public ViewGroup getContainerView() {
		return mContainer;
	}

	/**
	 * 获取右边布局样式
	 * 
	 * @return
	 */
	public View getRightViewLayout() {
		return findViewById(R.id.action_bar_titlebar_right_layout);
	}

	/**
	 * 设置是否显示标题栏
	 * 
	 * @param show
	 */
	public void setShowTitleBar(boolean show) {
		// The margin view is shown and hidden together with the title bar.
		View mMaigin = findViewById(R.id.action_bar_titlebar_margin);
		mTitleBar.setVisibility(show ? View.VISIBLE : View.GONE);
		mMaigin.setVisibility(show ? View.VISIBLE : View.GONE);

		// Checked last, so the float flag overrides the show value for the margin only.
		if (mTitleBarFloatAboveContent) {
			mMaigin.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置是否显示内容View
	 * 
	 * @param show
	 */
	public void setShowContentView(boolean show) {
		// Runs at once, not through mHandler, so it must be called on the UI thread; only a GONE
		// to VISIBLE change fades in, and an INVISIBLE container is left unchanged.
		if (mContainer.getVisibility() == View.GONE && show) {
			Animation mActivityAlphaAction = AnimationUtils.loadAnimation(mActivity, R.anim.activity_alpha_action);
			mContainer.startAnimation(mActivityAlphaAction);

			mContainer.setVisibility(View.VISIBLE);
		} else if (mContainer.getVisibility() == View.VISIBLE && !show) {
			mContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示进度提示层
	 */
	public void setShowProgressPrompt() {
		// A zero delay still queues the message, so the overlay changes after the current UI work;
		// calls made in order are applied in the same order.
		mHandler.sendEmptyMessageDelayed(WHAT_EXTRA_SHOW_PROGRESS_PROMPT, 0L);
	}

	/**
	 * 显示无网络错误提示层
	 */
	public void setShowNetwordErrorPrompt() {
		mHandler.sendEmptyMessageDelayed(WHAT_EXTRA_SHOW_NETWORD_ERROR_PROMPT, 0L);
	}

	/**
	 * 隐藏进度提示层
	 */
	public void setHideProgressPrompt() {
		mHandler.sendEmptyMessageDelayed(WHAT_EXTRA_HIDE_PROGRESS_PROMPT, 0L);
	}

	/**
	 * 隐藏无网络错误提示层
	 */
	public void setHideNetwordErrorPrompt() {
		mHandler.sendEmptyMessageDelayed(WHAT_EXTRA_HIDE_NETWORD_ERROR_PROMPT, 0L);
	}

	/**
	 * 添加标题栏View
	 * 
	 * @param view
	 */
	public void addTitleBar(View view) {
		// The view is appended to the parent of the title bar view, after that parent's existing
		// children.
		ViewGroup mViewGroup = (ViewGroup) findViewById(R.id.action_bar_titlebar).getParent();
		mViewGroup.addView(view);
	}

	/**
	 * 获取到标题栏View
	 * 
	 * @return
	 */
	public View getTitleBar() {
		// Returns the margin view, not mTitleBar.
		return findViewById(R.id.action_bar_titlebar_margin);
	}

	/**
	 * 更改左按钮的名称
	 * 
	 * @param name
	 */
	public void setLeftButtonText(String name) {
		// Setting text also makes the left area visible, as the side areas start hidden.
		setShowLeftLayout(true);
		mLeftButton.setText(name);
	}

	/**
	 * 更改右按钮的名称
	 * 
	 * @param name
	 */
	public void setRightButtonText(String name) {
		setShowRightLayout(true);
		mRightButton.setVisibility(View.VISIBLE);
		mRightButton.setText(name);
	}

	/**
	 * 更改右按钮的文字大小
	 * 
	 * @param num
	 */
	public void setRightButtonTextSize(float num) {
		setShowRightLayout(true);
		mRightButton.setVisibility(View.VISIBLE);
		mRightButton.setTextSize(num);
	}

	@SuppressWarnings("deprecation")
	public void setRightButtonImage(String str, int id) {
		setShowRightLayout(true);
		mRightButton.setVisibility(View.VISIBLE);
		// The id must name a drawable resource or this call throws; the bounds are set because
		// setCompoundDrawables uses the drawable's bounds as given.
		Drawable drawable = getResources().getDrawable(id);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// A null or empty string becomes "", which clears any earlier text and leaves only the
		// icon.
		mRightButton.setText(TextUtils.isEmpty(str) ? "" : str);
		mRightButton.setCompoundDrawables(null, null, drawable, null);
		// Replaces all four paddings: 15 raw pixels on the right and 0 on the other sides.
		mRightButton.setPadding(0, 0, 15, 0);
	}

	/**
	 * 显示图标到标题栏的最右边
	 * 
	 * @param id
	 */
	public void setRightIcon(int id) {
		setShowRightLayout(true);
		if (mRightIconImageView != null) {
			mRightIconImageView.setVisibility(View.VISIBLE);
			ImageLoadHelder.getInstances().loadForDefaultConfig(mRightIconImageView, "drawable://" + id);
		}
	}

	/**
	 * 获取到最右边图片View
	 * 
	 * @return
	 */
	public ImageView getRightIconView() {
		return mRightIconImageView;
	}

	/**
	 * 获取到最右边的文字按钮
	 * 
	 * @return
	 */
	public Button getRightButton() {
		return mRightButton;
	}

	/**
	 * 设置 标题栏按钮被单击的接口
	 * 
	 * @param listener
	 */
	public void setOnActivityBarListener(ActivityBar.OnActivityBarListener listener) {
		mListener = listener;
	}

	/**
	 * Callbacks for the three click targets; each one receives the view that was clicked.
	 */
	public interface OnActivityBarListener {
		/**
		 * 左按钮被按下的触发事件
		 * 
		 * @param view
		 */
		void onLeftLayoutClick(View view);

		/**
		 * 右按钮被按下的触发事件
		 * 
		 * @param view
		 */
		void onRightLayoutClick(View view);

		/**
		 * 无网络提示被单击
		 * 
		 * @param view
		 */
		void onNetworkErrorClick(View view);
	}
}
