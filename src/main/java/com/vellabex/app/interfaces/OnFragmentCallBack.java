package com.vellabex.app.interfaces;

import android.os.Bundle;

/**
 * onRequest accepts any Object, so implementations must check its type before use.
 */
public interface OnFragmentCallBack {

	/**
	 * 发起请求
	 * 
	 * @param object
	 *            传递给fragment的参数
	 * @return fragment处理该请求完成之后要传递给上一个页面的参数
	 * */
	public Bundle onRequest(Object object);

	/**
	 * 获取结果
	 * 
	 * @param bundle
	 *            fragment传递过来的参数
	 * */
	public void onResult(Bundle bundle);
}
