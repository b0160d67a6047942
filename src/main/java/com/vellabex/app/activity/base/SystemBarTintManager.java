/*
 * Tints the status and navigation bars while they are translucent by laying two plain views over
 * the activity's decor view: one pinned to the top at the status bar height and one pinned to the
 * bottom at the navigation bar height. Both start hidden. The enable methods show or hide them,
 * and setTintColor paints both the same color.
 */
package com.vellabex.app.activity.base;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 半透明状态栏/导航栏(API 19+)下面的着色: 在 DecorView 上盖一条与系统栏同高的 View
 */
public class SystemBarTintManager {

	private View mStatusBarTintView;
	private View mNavBarTintView;
	/** 导航栏是否半透明, 不是时导航栏不着色 */
	private boolean mNavBarTranslucent;

	public SystemBarTintManager(Activity activity) {
		ViewGroup mDecorView = (ViewGroup) activity.getWindow().getDecorView();
		Resources mResources = activity.getResources();
		// The flag is read once, here. If the window's navigation flag changes later,
		// setNavigationBarTintEnabled still follows the old value.
		mNavBarTranslucent = (activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;

		mStatusBarTintView = new View(activity);
		mStatusBarTintView.setVisibility(View.GONE);
		mDecorView.addView(mStatusBarTintView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, getSystemDimen(mResources, "status_bar_height"), Gravity.TOP));

		mNavBarTintView = new View(activity);
		mNavBarTintView.setVisibility(View.GONE);
		mDecorView.addView(mNavBarTintView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, getSystemDimen(mResources, "navigation_bar_height"), Gravity.BOTTOM));
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setNavigationBarTintEnabled(boolean enabled) {
		mNavBarTintView.setVisibility(enabled && mNavBarTranslucent ? View.VISIBLE : View.GONE);
	}

	public void setTintColor(int color) {
		mStatusBarTintView.setBackgroundColor(color);
		mNavBarTintView.setBackgroundColor(color);
	}

	/**
	 * Looks up the framework's own dimen by name. If the platform has none, resId is 0, so the
	 * tint view gets height 0 and stays invisible even when enabled.
	 */
	private static int getSystemDimen(Resources res, String name) {
		int resId = res.getIdentifier(name, "dimen", "android");
		return resId > 0 ? res.getDimensionPixelSize(resId) : 0;
	}
}
