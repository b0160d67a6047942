/*
 * Base activity that hosts one BaseFragment in R.id.content_fragment and offers helpers for
 * setting up the window. onCreate asks for a window without a title before super.onCreate and
 * setContentView, then calls the initializat hook that subclasses override. The title bar object
 * is taken from whichever fragment is current. Back presses can be turned into a two-press exit,
 * and other helpers size the window, make it fullscreen, tint the status bar or check whether the
 * app is in the foreground.
 */
package com.vellabex.app.activity.base;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.vellabex.app.BaseApplocation;
import com.vellabex.app.R;
import com.vellabex.app.utils.ActivityACache;
import com.vellabex.app.utils.Run;

import java.util.List;

public class BaseActivity extends TopActivity {
	public BaseApplocation mBaseApplocation;
	private SystemBarTintManager mTintManager; // 状态栏
	/**
	 * Starts at 0, so the first back press is always more than 3000 ms after it and shows the
	 * hint.
	 */
	private long mExitTime = 0; // 上次退出提示的时间
	private boolean mExitAppHint = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is set, so this call comes before
		// super.onCreate and setContentView.
		setNoNotificationBar();
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_base_fragment);
		initializat(savedInstanceState);
	}

	/**
	 * Empty hook that runs after the base layout is set, so overrides can find
	 * R.id.content_fragment.
	 */
	public void initializat(Bundle savedInstanceState) {

	};

	/**
	 * 获取到当前Fragment
	 */
	public BaseFragment getCurrentFragment() {
		// Returns null when no fragment is attached; a fragment there that is not a BaseFragment
		// makes the cast throw.
		return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.content_fragment);
	}

	/**
	 * 获取到ActionBar
	 */
	public ActivityBar getActivityBar() {
		Fragment mFragment = getCurrentFragment();
		if (mFragment != null && mFragment instanceof BaseFragment) {
			return ((BaseFragment) mFragment).getActionBar();
		}
		return null;
	}

	/**
	 * 设置主Fragment View
	 */
	public void setMainFragment(BaseFragment mainFragment) {
		setMainFragment(mainFragment, 0, 0);
	}

	/**
	 * 设置主Fragment View,enter、exit是否有动画
	 */
	public void setMainFragment(BaseFragment mainFragment, int enter, int exit) {
		FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();

		// Both animations must be nonzero; if only one is given, neither is used.
		if (enter != 0 && exit != 0)
			mFragmentTransaction.setCustomAnimations(enter, exit);
		mFragmentTransaction.replace(R.id.content_fragment, mainFragment);
		// commitAllowingStateLoss does not throw after the activity state is saved, but that
		// replacement can be lost if the state is restored.
		mFragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 退出APP时，是否需要提示
	 * 
	 * @param isShow
	 */
	public void setShowExitAppHint(boolean isShow) {
		mExitAppHint = isShow;
	}

	/**
	 * 传入宽高的比，来设置窗口大小 默认宽高为包裹内容 单位是像素
	 */
	public void setScreenScale(int scalWidth, int scalHeight) {
		DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
		int width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// A zero ratio keeps WRAP_CONTENT; for example a 1080-pixel-wide screen with scalWidth 4
		// gives 1080 - 270 = 810 pixels.
		if (scalWidth != 0)
			width = mDisplayMetrics.widthPixels - mDisplayMetrics.widthPixels / scalWidth;
		if (scalHeight != 0)
			height = mDisplayMetrics.heightPixels - mDisplayMetrics.heightPixels / scalHeight;
		getWindow().setLayout(width, height);
	}

	/**
	 * 去掉窗体的标题栏
	 */
	public void setNoNotificationBar() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * 设置全屏
	 */
	public void setFullScreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 设置通知栏样式
	 */
	public void alterNotificationBarBackground() {
		applyKitKatTranslucency();
		setTranslucentStatus(true);
	}

	/**
	 * Apply the state of the notification bar based on system capabilities.
	 */
	private void applyKitKatTranslucency() {
		// Below API 19 no tint manager is created and nothing is tinted.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
			mTintManager = new SystemBarTintManager(this);
			/**
			 * Enable our status bar tint
			 */
			mTintManager.setStatusBarTintEnabled(true);
			/**
			 * Enable navigation bar tint
			 */
			mTintManager.setNavigationBarTintEnabled(true);
			mTintManager.setTintColor(getResources().getColor(R.color.activity_main_color));
		}
	}

	/**
	 * 设置状态栏的状态
	 * 
	 * @param on
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// Only the translucent-status bit is set or cleared; the other window flags are kept.
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isDispatcher = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mExitAppHint) {
				// A second press within 3000 ms removes all activities held by ActivityACache;
				// otherwise the hint shows again and the time window restarts.
				if ((System.currentTimeMillis() - mExitTime) > 3000) {
					Run.doToast(this, "再按一次退出课外喵");
					mExitTime = System.currentTimeMillis();
				} else {
					ActivityACache.getInstance().removeAll();
				}
				isDispatcher = true;
			}
		}
		// When the hint mode consumes the back key, super is skipped, so the default back action
		// does not run.
		return isDispatcher ? isDispatcher : super.onKeyDown(keyCode, event);
	}

	/**
	 * 判断程序是否处理前台状态
	 * 
	 * @return
	 */
	public boolean isAppOnForeground() {
		boolean isOnForeground = false;

		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		// A null process list is treated as not in the foreground.
		if (appProcesses == null)
			return false;

		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				isOnForeground = true;
				break;
			}
		}
		return isOnForeground;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onTrimMemory(int level) {
		switch (level) {
		default:
			super.onTrimMemory(level);
			break;
		}
	}
}
