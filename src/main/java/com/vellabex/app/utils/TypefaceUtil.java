/*
 * Picks the app font from a choice saved under Typeface_Key in a preferences file named Typeface.
 * set stores the choice, and get loads the matching asset font each time it is called.
 */
package com.vellabex.app.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 系统字体提供商
 */
public class TypefaceUtil {

	private Context mContext;
	
	private TypefaceUtil (Context pContext){
		mContext = pContext;
		mACache  = SharedACache.getInstance(mContext,EXTRA_NAME);
	}
	
	//华文细黑
	public static final String EXTRA_VALUE_HUAWEN_FINE_BLACK = "0";
	
	//安尼斯体
	public static final String EXTRA_VALUE_ANNIES_BLACK = "1";

	//汉文黑体
	public static final String EXTRA_VALUE_HUAWEN_BLACK_BODY = "2";
	
	
	private static TypefaceUtil mTypefaceUtil;
	
	private static SharedACache mACache;
	
	public static final String EXTRA_KEY = "Typeface_Key";
	
	/**
	 * 字体缓存 name
	 */
	private static final String EXTRA_NAME = "Typeface";
	
	/**
	 * The first call fixes the context and the cache, and contexts passed in later calls are
	 * ignored.
	 */
	public static TypefaceUtil initInstances(Context pContext){
		if (mTypefaceUtil == null) {
			mTypefaceUtil = new TypefaceUtil(pContext);
		}
		return mTypefaceUtil;
	}
	
	public Typeface get(){
		Typeface mTypeface = null;
		try {
			String value = mACache.getString(EXTRA_KEY);
			// Values 0, 1 and 2 choose asset fonts, and a missing or different value gives
			// Typeface.DEFAULT. If loading an asset throws, the catch leaves null to be returned.
			if (EXTRA_VALUE_HUAWEN_FINE_BLACK.equals(value)) {
				mTypeface = Typeface.createFromAsset(mContext.getAssets(),"fonts/STXIHEI.TTF");
			}else if (EXTRA_VALUE_ANNIES_BLACK.equals(value)) {
				mTypeface = Typeface.createFromAsset(mContext.getAssets(),"fonts/heandertext.otf");
			}else if (EXTRA_VALUE_HUAWEN_BLACK_BODY.equals(value)) {
				mTypeface = Typeface.createFromAsset(mContext.getAssets(),"fonts/huawenblackfont.ttf");
			}else {
				mTypeface = Typeface.DEFAULT;
			}
		} catch (Exception e) {
		}
	
		return mTypeface;
	} 
	
	public void set(String pValue){
		mACache.put(EXTRA_KEY, pValue).commit();
	}
}
