package com.vellabex.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 关于缓存的处理 <br/>
 * 我们需要存入Login的信息 <br/>
 * 
 * 我们在此使用 SharedPreferences <br/>
 */
public class SharedACache {

	private static ThreadLocal<SharedACache> mThreadLocal = new ThreadLocal<SharedACache>();
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEdit;

	public SharedACache(Context context) {
		this(context, "Default.do");
	}

	/**
	 * SDK versions above 8 open the file with MODE_MULTI_PROCESS; older ones open it with
	 * MODE_PRIVATE.
	 */
	public SharedACache(Context context, String pFileName) {
		// 根据当前的Android版本决定是否使用MODE_MULTI_PROCESS
		mSharedPreferences = context
				.getSharedPreferences(
						pFileName,
						android.os.Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS
								: Context.MODE_PRIVATE);
	}

	/**
	 * 每次返回新的实例，不作为单例使用
	 * @param context
	 * @return
	 */
	public static SharedACache getInstance(Context context) {

		return new SharedACache(context);
	}
	
	/**
	 * 每次返回新的实例，不作为单例使用
	 * @param context
	 * @return
	 */
	public static SharedACache getInstance(Context context,String name){
		
		return new SharedACache(context, name);
	}

	/**
	 * 实例 SharedACache
	 * @param context
	 * @return
	 */
	public static SharedACache getSingleInstance (Context context){
		SharedACache mACache = mThreadLocal.get();
		if (mACache == null) {
			mACache = new SharedACache(context);
			mThreadLocal.set(mACache);
		}
		return mACache;
	}
	
	/**
	 * A single editor is created on first write and reused, so changes wait until commit or clear.
	 */
	private SharedACache init() {
		if (mEdit == null) {
			mEdit = mSharedPreferences.edit();
		}
		return this;
	}

	/**
	 * 存入字符串
	 * @param pKey
	 * @param value
	 */
	public SharedACache put(String pKey, String value) {
		init().mEdit.putString(pKey, value);
		return this;
	}

	/**
	 * 存入Boolean
	 * @param pKey
	 * @param pValue
	 */
	public SharedACache put(String pKey, boolean pValue) {
		init().mEdit.putBoolean(pKey, pValue);
		return this;
	}

	/**
	 * 存入int
	 * @param pKey
	 * @param pValue
	 */
	public SharedACache put(String pKey, int pValue) {
		init().mEdit.putInt(pKey, pValue);
		return this;
	}

	/**
	 * 是否存在
	 * @param pKey
	 * @return
	 */
	public boolean isExist(String pKey) {
		return mSharedPreferences.contains(pKey);
	}

	/**
	 * 根据key获取value
	 * @param pKey
	 *            key
	 * @return
	 */
	public String getString(String pKey) {
		// A missing key gives "".
		return mSharedPreferences.getString(pKey, "");
	}

	/**
	 * 根据key获取 Boolean
	 * @param pKey
	 * @return
	 */
	public boolean getBoolean(String pKey) {
		return getBoolean(pKey,false);
	}

	public boolean getBoolean(String pKey,
			Boolean pDefault) {
		
		return mSharedPreferences.getBoolean(pKey,pDefault);
	}
	
	/**
	 * 根据key获取 int
	 * @param pKey
	 * @return
	 */
	public int  getInt(String pKey){
		// A missing key gives -1.
		return mSharedPreferences.getInt(pKey,-1);
	}
	
	public SharedACache remove(String pKey) {
		init().mEdit.remove(pKey);
		return this;
	}

	public void clear() {
		// Clears the file and commits at once, together with any other pending change.
		init().mEdit.clear().commit();
	}

	public void commit() {
		init().mEdit.commit();
	}
}
