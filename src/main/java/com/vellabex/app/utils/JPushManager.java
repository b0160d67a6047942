/*
 * Wraps JPush setup for the app. init turns on JPush with debug logging taken from Run.DEBUG and
 * registers the custom notification layout as builder 2. The other helpers set tags or an alias,
 * register the basic style as builder 1, limit push delivery to a window applied to every day, and
 * schedule or cancel one local notification. All methods are static and hold no state of their
 * own.
 */
package com.vellabex.app.utils;

import android.app.Notification;
import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.android.data.JPushLocalNotification;

import com.vellabex.app.R;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 消息推送操作类
 * 可以完成推送的常用功能
 */
public class JPushManager {

	public static void init(Context pContext){
		JPushInterface.setDebugMode(Run.DEBUG);    // 设置开启日志,发布时请关闭日志

        JPushInterface.init(pContext);
        
        initStyleCustom(pContext);
	}
	
	public static void setTag(Context mContext,String mTagString,TagAliasCallback pCallback){
		// A single tag is wrapped in a one-element set and sent through the set overload.
		LinkedHashSet<String> mTags = new LinkedHashSet<String>();
		
		mTags.add(mTagString);
		
		setTag(mContext, mTags, pCallback);
	}
	
	public static void setTag(Context mContext,Set<String> mTags,TagAliasCallback pCallback){
		// Tags are sent with a null alias, while setAlia below does the reverse and sends an alias
		// with null tags.
		JPushInterface.setAliasAndTags(mContext, null, mTags, pCallback);
	}
	
	
	public static void setAlia(Context mContext,String mAliaString,TagAliasCallback pCallback){
		JPushInterface.setAliasAndTags(mContext, mAliaString, null, pCallback);
	}
	
	/**
	 * Passes no callback, so the result of the alias call is not reported.
	 */
	public static void setAlia(Context mContext,String mAliaString){
		setAlia(mContext, mAliaString,null);
	}
	
	
	public static void initStyleBasic(Context pContext){
		BasicPushNotificationBuilder mBuilder = new BasicPushNotificationBuilder(pContext);
        mBuilder.statusBarDrawable = R.drawable.logo;
        mBuilder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        mBuilder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声与震动都要
        // Registered as builder 1, which is the id doJPushLocalNotification uses; init does not
        // call this method.
        JPushInterface.setPushNotificationBuilder(1, mBuilder);
	}
	
	public static void initStyleCustom(Context pContext){
		CustomPushNotificationBuilder mBuilder = new CustomPushNotificationBuilder(pContext, R.layout.layout_notitfication_customer,R.id.icon, R.id.title, R.id.text);
		mBuilder.statusBarDrawable = R.drawable.logo;
        mBuilder.layoutIconDrawable = R.drawable.logo;
        mBuilder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        mBuilder.developerArg0 = "developerArg1";
        mBuilder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声与震动都要
        JPushInterface.setPushNotificationBuilder(2, mBuilder);
	}
	
	/**
	 * 获取 JPush Builder
	 * @param mContext
	 * @return
	 */
	public static BasicPushNotificationBuilder get(Context mContext){
		// Builds the same custom layout as initStyleCustom but with the aboutus icon, and returns
		// it without registering it.
		CustomPushNotificationBuilder mBuilder = new CustomPushNotificationBuilder(mContext, R.layout.layout_notitfication_customer,R.id.icon, R.id.title, R.id.text);
        mBuilder.statusBarDrawable = R.drawable.aboutus;
        mBuilder.layoutIconDrawable = R.drawable.aboutus;
        mBuilder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        mBuilder.developerArg0 = "developerArg2";
        mBuilder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声与震动都要
		return mBuilder;
	}
	
	
	/**
	 * 设置消息推送时间
	 * @param mContext
	 * @param pStartTime
	 * @param pEndTime
	 */
	public static void setPushTime(Context mContext,int pStartTime,int pEndTime){
		int startime = pStartTime;
		int endtime = pEndTime;
		// Equal values are accepted, but a start above the end only shows a toast. For example,
		// (8, 22) applies to days 0 through 6, while (22, 8) registers nothing, so a window whose
		// start exceeds its end cannot be set here.
		if (startime <= endtime) {
			Set<Integer> days = new HashSet<Integer>();
			for (int index = 0; index < 7; index++) {
				days.add(index);
			}
			JPushInterface.setPushTime(mContext, days, startime, endtime);
		}else {
			Run.doToast(mContext, "开始时间不能大于结束时间");
		}
	}
	
	
	/**
	 * 发送设定好的推送消息
	 * @param mContext
	 * @param pTitle
	 * @param pContent
	 * @param pExtras
	 */
	public static void doJPushLocalNotification(Context mContext,String pTitle,String pContent,String pExtras){
		// 推送消息
		JPushLocalNotification mLocalNotification = new JPushLocalNotification();
		mLocalNotification.setBuilderId(1);
		mLocalNotification.setContent(pContent);
		mLocalNotification.setTitle(pTitle);
		// The fixed notification id 1 is the one doRemoveLocalNotification cancels.
		mLocalNotification.setNotificationId(1);
		// Fires one minute later, since 60 * 1000 ms is added to the current time.
		mLocalNotification.setBroadcastTime(System.currentTimeMillis() + 60 * 1000);
		mLocalNotification.setExtras(pExtras);
		JPushInterface.addLocalNotification(mContext, mLocalNotification);
		
	}
	
	public static void doRemoveLocalNotification(Context pContext){
		  JPushInterface.removeLocalNotification(pContext, 1);
	}
}
