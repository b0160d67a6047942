/*
 * Stores city cascade strings in a preferences file named CityInfo.do. It does this through a
 * SharedACache that is created on first construction and held statically, and put commits each
 * value at once.
 */
package com.vellabex.app.utils;

import android.content.Context;

import com.vellabex.app.BaseApplocation;

/**
 * 城市级联缓存处理
 */
public class CityACache {
	private static CityACache mCityACache;
	private static SharedACache mSharedACache;
	private Context mContext;
	
	public CityACache(){
		if (mSharedACache == null) {
			this.mContext = BaseApplocation.getInstances().getApplicationContext();
			// The static cache is built only once, so later constructions skip this block and
			// leave mContext null.
			mSharedACache = SharedACache.getInstance(mContext,"CityInfo.do");
		}
	}
	/**
	 * 获取单例
	 * @return
	 */
	public static synchronized CityACache getInstance() {
		if (mCityACache == null) {
			mCityACache = new CityACache();
		}
		return mCityACache;
	}
	/**
	 * 存入值
	 * @param key
	 * @param value
	 */
	public synchronized void put(String key, String value) {
		mSharedACache.put(key, value).commit();
	}
	public synchronized void commit() {
		mSharedACache.commit();
	}
	
	
	/**
	 * 查询值
	 * @param key
	 * @return
	 */
	public synchronized String get(String key) {
		return 	mSharedACache.getString  (key);
	}
	
	public synchronized void clear(){
		mSharedACache.clear();
	}
}
