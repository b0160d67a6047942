/*
 * Application subclass that publishes itself through a static instance and, in onCreate, starts
 * the app-wide services in a fixed order: image loader, typeface, notice manager, crash receiver,
 * IM, Baidu map SDK and JPush. It also holds the last Baidu location handed to it, so other code
 * can read it back.
 */
package com.vellabex.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.vellabex.app.db.NewNoticeManage;
import com.vellabex.app.http.ImageLoadHelder;
import com.vellabex.app.utils.ActivityACache;
import com.vellabex.app.utils.CrashReceiver;
import com.vellabex.app.utils.IMManager;
import com.vellabex.app.utils.JPushManager;
import com.vellabex.app.utils.TypefaceUtil;

public class BaseApplocation extends Application {
	private Context mApplicationContext;

	private static BaseApplocation mBaseApplocation;
	private TypefaceUtil mTypefaceUtil;
	/**
	 * Null until setBDLocation is first called.
	 */
	private BDLocation mBDLocation;

	@Override
	public void onCreate() {
		super.onCreate();
		// Any exception ends the sequence silently and leaves the later services uninitialized;
		// getTypeface, for one, needs the typeface step to have run.
		try {
			// Assigned before the services start, so getInstances returns this object from here
			// on, including during the calls below.
			mBaseApplocation = this;
			mApplicationContext = getApplicationContext();
			ImageLoadHelder.getInstances().initializat(mApplicationContext);

			mTypefaceUtil = TypefaceUtil.initInstances(mApplicationContext);
			mTypefaceUtil.set("1");

			NewNoticeManage.getInstance().initializat(mApplicationContext);

			CrashReceiver.getInstance().initCrashReceiver(mApplicationContext);
			
			IMManager.initOnCreateApplication(mApplicationContext);
			
			SDKInitializer.initialize(mApplicationContext);
			
			JPushManager.init(mApplicationContext);
		} catch (Exception e) {

		}
	}

	/**
	 * 获取BaseApplocation实例
	 * */
	public static BaseApplocation getInstances() {
		return mBaseApplocation;
	}

	/**
	 * 获取Typeface
	 * */
	public Typeface getTypeface() {
		return mTypefaceUtil.get();
	}

	/**
	 * 获取TypefaceUtil实例
	 * */
	public TypefaceUtil getTypefaceUtil() {
		return mTypefaceUtil;
	}

	/**
	 * 定位坐标
	 * */
	public BDLocation getBDLocation() {
		return mBDLocation;
	}

	/**
	 * 定位坐标
	 * */
	public void setBDLocation(BDLocation bDLocation) {
		mBDLocation = bDLocation;
	}

	@Override
	public void onTerminate() {
		// Android calls onTerminate only in emulated processes, so this cleanup does not run on
		// real devices.
		ActivityACache.getInstance().removeTopActivity();
		super.onTerminate();
	}

}
