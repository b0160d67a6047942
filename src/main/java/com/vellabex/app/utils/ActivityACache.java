/*
 * Keeps a list of open activities so that code can find them by class name or class, finish chosen
 * ones, or finish all of them and end the process. Activities enter through save and leave through
 * remove, removeActivityByClass, removeTopActivity or removeAll, and each of these finishes what
 * it takes out. getInstance ties the instance to the calling thread, so only calls made on the
 * same thread share one list.
 */
package com.vellabex.app.utils;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

import com.vellabex.app.BaseApplocation;
import com.vellabex.app.activity.MainTabActivity;
import com.vellabex.app.activity.base.BaseActivity;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.http.ImageLoadHelder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity 缓存管理类
 */
public class ActivityACache {

	private static ThreadLocal<ActivityACache> mThreadLocal = new ThreadLocal<ActivityACache>();

	private List<Activity> mActivities = new ArrayList<Activity>();

	private ActivityACache() {
		mActivities.clear();
	}

	/**
	 * 获取单例
	 * @return
	 */
	public static synchronized ActivityACache getInstance() {
		// The holder is a ThreadLocal, so a call from another thread gets its own new, empty cache
		// and not this one.
		ActivityACache mActivityACache = mThreadLocal.get();

		if (mActivityACache == null) {
			mActivityACache = new ActivityACache();

			mThreadLocal.set(mActivityACache);
		}
		return mActivityACache;
	}

	/**
	 * 保存Activity
	 * @param mActivity
	 */
	public synchronized boolean save(Activity mActivity) {
		// Duplicates are refused: saving the same activity twice returns false and keeps a single
		// entry.
		if (!mActivities.contains(mActivity)) {
			return mActivities.add(mActivity);
		}
		return false;
	}

	/**
	 * 根据名字查Activity
	 * @param pActName:name
	 * @return
	 */
	public synchronized Activity get(String pActName) {
		for (Activity mActivity : mActivities) {
			// Matches any activity whose fully qualified class name contains the given text, so
			// "Main" would match MainTabActivity. The first match in save order wins, and null is
			// returned when nothing matches.
			if (mActivity.getClass().getName().indexOf(pActName) >= 0) {
				return mActivity;
			}
		}
		return null;
	}

	/**
	 * 根据类型查Activity
	 * @param tClass
	 * @return
	 */
	public synchronized boolean isExist(Class<? extends BaseActivity> tClass) {
		boolean isContains = false;
		for (Activity mActivity : mActivities) {
			// The class comparison is exact, so a subclass of tClass does not count.
			if (mActivity.getClass() == tClass) {
				isContains = true;
				break;
			}
		}
		return isContains;
	}

	/**
	 * 移除指定的 Activity
	 * @param pActivity
	 */
	public synchronized void remove(Activity pActivity) {
		if (mActivities.contains(pActivity)) {
			mActivities.remove(pActivity);
			pActivity.finish();
			System.gc();
		}
	}

	/**
	 * 根据指定的类型移除 Activity
	 * @param mClass
	 */
	public synchronized void removeActivityByClass(Class<?> mClass) {
		Iterator<Activity> iterator = mActivities.iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next();
			if (activity.getClass() == mClass) {
				iterator.remove();
				activity.finish();
				System.gc();
			}
		}
	}

	/**
	 * 移除 除MainTabActivity 其余的Activity
	 */
	public synchronized void removeTopActivity() {
		if (!mActivities.isEmpty()) {
			Iterator<Activity> iterator = mActivities.iterator();
			while (iterator.hasNext()) {
				Activity activity = iterator.next();
				// instanceof keeps MainTabActivity and any subclass of it; every other activity is
				// removed and finished.
				if (!(activity instanceof MainTabActivity)) {
					iterator.remove();
					activity.finish();
					System.gc();
				}
			}
			return;
		}
	}

	/**
	 * 移除 所有的Activity 并且关闭应用
	 */
	public synchronized void removeAll() {
		// With an empty list nothing happens at all, including the process shutdown below.
		if (!mActivities.isEmpty()) {
			Iterator<Activity> iterator = mActivities.iterator();
			while (iterator.hasNext()) {
				Activity activity = iterator.next();
				iterator.remove();
				activity.finish();
			}
			System.gc();
			
			// Analytics, push, image loading and HTTP are shut down after all activities are
			// finished and before the process is killed.
			MobclickAgent.onKillProcess(BaseApplocation.getInstances().getApplicationContext());

			JPushInterface.onKillProcess(BaseApplocation.getInstances().getApplicationContext());

			//destroy 释放 单例
			ImageLoadHelder.getInstances().getImageLoad().destroy();

			//关闭 HTTP
			HttpBizHelder.getInstance(BaseApplocation.getInstances().getApplicationContext()).closeHttpClient();
			
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	/**
	 * 获取Activity个数
	 * @return
	 */
	public synchronized int size() {
		return mActivities.size();
	}
}
