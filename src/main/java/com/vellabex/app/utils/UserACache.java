/*
 * Keeps the signed-in user's id, account, password and profile JSON in a SharedACache file named
 * UserInfo.do, handing out one UserACache per thread through getInstance. isLogin needs both the
 * id key and the JSON key, and get, getId, set(Context,String) and loginHX all branch on it. set
 * reads the id out of the JSON and writes all four keys in one commit, while update rewrites only
 * the JSON. logout removes those keys and also signs out of analytics, the push alias, the IM
 * session and ACache.
 */
package com.vellabex.app.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.vellabex.app.BaseApplocation;
import com.vellabex.app.db.NewNoticeManage;
import com.vellabex.app.info.UserInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description 每个线程一个实例，用户信息保存在 SharedACache 中
 */
public class UserACache {
	/**
	 * Each thread gets its own instance, but every instance opens the same USER_FILE_NAME.
	 */
	private static ThreadLocal<UserACache> mThreadLocal = new ThreadLocal<UserACache>();
	private SharedACache mSharedACache;

	public final String USER_FILE_NAME = "UserInfo.do";
	public final String USER_KEY_USERNAME = "USERNAME";
	public final String USER_KEY_PASSWORD = "PASSWORD";
	public final String USER_KEY_ID = "id";
	public final String USER_KEY_JSON = "JSON_UserInfo";
	


	public UserACache() {
		
		if (mSharedACache == null) {
			mSharedACache = SharedACache.getInstance(BaseApplocation
					.getInstances().getApplicationContext(), USER_FILE_NAME);
		}
	}

	public synchronized static UserACache getInstance() {
		UserACache mUserACache = (UserACache) mThreadLocal.get();
		// The first call on a thread creates and stores the instance, and later calls on that
		// thread reuse it.
		if (mUserACache == null) {
			mUserACache = new UserACache();
			mThreadLocal.set(mUserACache);
		}
		return mUserACache;
	}

	public synchronized boolean isLogin() {
		return mSharedACache.isExist(USER_KEY_ID)
				&& mSharedACache.isExist(USER_KEY_JSON);
	}

	/**
	 * @Description getId
	 * @return String 未登录时返回 "0"
	 */
	public synchronized String getId() {
		return isLogin() ? mSharedACache.getString(USER_KEY_ID) : "0";
	}
 
	/**
	 * @Description getAccount
	 * @return String 返回类型
	 */
	public synchronized String getAccount() {
		return  mSharedACache.getString(USER_KEY_USERNAME);
	}
	
	  /**
	 * @Description getPassword
	 * @return String 返回类型
	 */
	public synchronized String getPassword() {
		return  mSharedACache.getString(USER_KEY_PASSWORD);
	}

	public synchronized void update(String name, String sex, String classid,
			String schoolname,String userType,String image){
		UserInfo mUserInfo = get();
			// Each empty argument keeps the stored value, so update(null, "1", null, null, null,
			// null) changes only sex.
			if (mUserInfo != null) {
				mUserInfo.setSchoolName(TextUtils.isEmpty(schoolname) ? mUserInfo
						.getSchoolName() : schoolname);
				mUserInfo.setSex(TextUtils.isEmpty(sex) ?mUserInfo.getSex() : sex);
				mUserInfo.setUserName(TextUtils.isEmpty(name) ? mUserInfo.getUserName() : name);
				mUserInfo.setClassId(TextUtils.isEmpty(classid) ? mUserInfo.getClassId() : classid);
				mUserInfo.setUserType(TextUtils.isEmpty(userType) ? mUserInfo.getUserType() : userType);
				mUserInfo.setImage(TextUtils.isEmpty(image) ? mUserInfo.getImage() : image);  
				
				String json = JSON.toJSONString(mUserInfo);
				// Only the JSON key is rewritten, so id, account and password stay as they were.
				mSharedACache.put(USER_KEY_JSON, json).commit();
			}
	}
	
	public synchronized void set(Context context,String account, String password,
			String json) {
		if (!TextUtils.isEmpty(json)) {
			String id = String.valueOf((JSON.parseObject(json, UserInfo.class))
					.getId());
			if (!TextUtils.isEmpty(id)) {
				MobclickAgent.onProfileSignIn(id);
				// All four keys are written in one chained commit, and then the push alias is set
				// to the account inside the JSON.
				mSharedACache.put(USER_KEY_ID, id).put(USER_KEY_USERNAME,
						account).put(USER_KEY_PASSWORD, password).put(
						USER_KEY_JSON, json).commit();
				//设置别名
				JPushManager.setAlia(context,JSON.parseObject(json, UserInfo.class).getAccount());
			}
		}
	}

	public synchronized void set(Context context,String json) {
		// Reuses the stored account and password so that only the profile JSON changes, and does
		// nothing when not logged in.
		if (isLogin()) {
			String account = mSharedACache.getString(USER_KEY_USERNAME);
			String password = mSharedACache.getString(USER_KEY_PASSWORD);
			set(context,account, password, json);
		}
	}

	/**
	 * @Description 获取未读消息总数
	 */
	public synchronized int getUnreadMessageNumber() {
		int chatSize = IMManager.getUnreadMessageCount();
		int orderSize = NewNoticeManage.getInstance().get().size();
		
		// Sum of IM unread messages and stored notices, so 3 chats plus 2 notices gives 5.
		return  orderSize + chatSize ;
	}

	public synchronized UserInfo get() {
		// When logged out this returns a new empty UserInfo rather than null.
		return isLogin() ? JSON.parseObject(mSharedACache
				.getString(USER_KEY_JSON), UserInfo.class) : new UserInfo();
		
	}

	public synchronized void logout(Activity context) {
		// The push alias is cleared with an empty string before the stored keys are removed.
		JPushManager.setAlia(context,"");
		MobclickAgent.onProfileSignOff();
		mSharedACache.remove(USER_KEY_ID).remove(USER_KEY_USERNAME).remove(
				USER_KEY_PASSWORD).remove(USER_KEY_JSON).commit();
        IMManager.logout(context);
        ACache.get(context).clear();
	}

	public synchronized void loginHX(Activity ac){
		if(isLogin()){
			// Skips the IM login when IMManager already reports one, and otherwise uses the IM
			// account and password kept in the profile JSON.
			if(!IMManager.isHXLogin){
				UserInfo mUserInfo=get();
				String account=mUserInfo.getHX_account();
				String pwd=mUserInfo.getHX_pwd();
			IMManager.login(ac, account, pwd);
			}
		}
	}
}
