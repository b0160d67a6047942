/*
 * Adapts the xUtils string callback: success and failure both close the shared progress dialog,
 * success then passes the raw body to onSuccess(String), and both end with the overridable hook,
 * which does nothing by default.
 */
package com.vellabex.app.interfaces;

import com.vellabex.app.activity.dialog.ProgressDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * @ClassName: JsonCallBack
 * @Description: json解析的回调接口
 */
public abstract class JsonCallBack extends RequestCallBack<String> {

	@Override
	public void onFailure(HttpException httpException, String msg) {
		ProgressDialog.closeDialog();
		onSuccessOrFailurePublicMethod();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ProgressDialog.closeDialog();
		// If the subclass's onSuccess throws, the hook below is not reached.
		onSuccess(responseInfo.result);
		onSuccessOrFailurePublicMethod();
	}

	/**
	 * @Title: onSuccess
	 * @Description: 获取返回结果
	 * @param result 返回的json字符串
	 */
	public abstract void onSuccess(String result);
	
	public void onSuccessOrFailurePublicMethod(){
		
	}

}
