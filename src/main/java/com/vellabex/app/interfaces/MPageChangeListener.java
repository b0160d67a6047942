/*
 * Adapter for ViewPager events whose scroll-progress and scroll-state callbacks have empty bodies,
 * leaving onPageSelected for each subclass.
 */
package com.vellabex.app.interfaces;

import android.support.v4.view.ViewPager;

//ViewPager页面监听器 子类只需实现onPageSelected
public abstract class MPageChangeListener implements ViewPager.OnPageChangeListener {

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
