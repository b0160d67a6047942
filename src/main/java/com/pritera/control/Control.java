/*
 * Routes numbered control messages either to an HTTP POST or straight to a named activity. Callers
 * take the single instance from registInstance, get its Handler through handler(), and post a
 * Message whose what is a Controls code and whose obj is a NetworkInfo. handleMessage finds the
 * activity that owns the code. It then either sends the request through the shared HttpUtils,
 * whose HttpClientListener later hands the code and reply to onNetworkResoult, or notifies a fixed
 * activity at once.
 */
package com.pritera.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.pritera.base.BaseActivity;
import com.pritera.base.BaseApplication;
import com.pritera.dialog.ProgressDialog;
import com.pritera.info.NetworkInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

/**
 * Function:总控类,处理事件
 */
@SuppressLint("HandlerLeak")
public final class Control {
	/**
	 * Must be a BaseApplication, since it is cast from the application context; it turns activity
	 * names into live activities.
	 */
	private final BaseApplication mApplication;
	private final Context mContext;
	private final HttpUtils mHttpClient;
	/**
	 * Rewritten by every handled message; each HttpClientListener copies it when built, so a later
	 * message cannot redirect an earlier reply.
	 */
	protected BaseActivity mBaseActivity;

	private static Control mControl;

	private Control(Context context) {
		this.mContext = context;
		this.mApplication = (BaseApplication) context.getApplicationContext();
		this.mHttpClient = new HttpUtils(6000);
		this.mHttpClient.configSoTimeout(6000);
	}

	/**
	 * Only the first caller's context is kept; later arguments are ignored.
	 */
	public static synchronized Control registInstance(Context context) {
		if (mControl == null) {
			mControl = new Control(context);
		}
		return mControl;
	}

	public synchronized Handler handler() {
		return mHandler;
	}

	public synchronized HttpUtils httpUtil() {
		return mHttpClient;
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that first calls registInstance,
	 * so messages are handled on that thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int control = msg.what;
			mBaseActivity = mApplication.getActivity(Controls
					.getActivityName(control));
			NetworkInfo mNetworkInfo = null;
			mNetworkInfo = (NetworkInfo) msg.obj;
			// Any code without its own case, -1 included, goes to the network branch.
			switch (control) {
			default:
				RequestParams mRequestParams = new RequestParams("utf-8");
				if (mNetworkInfo.files != null && mNetworkInfo.files.size() > 0) { // 上传文件
					for (File tmpfile : mNetworkInfo.files) {
						mRequestParams.addBodyParameter("uploadkey", tmpfile);
					}
				}
				mRequestParams.addBodyParameter(mNetworkInfo.params); // 添加参数
				mHttpClient.send(HttpRequest.HttpMethod.POST, mNetworkInfo.uri,
						mRequestParams, new HttpClientListener(control)); // 发送请求
				break;
			// These codes skip the network: the named activity gets Success with a null result,
			// and msg.obj is not read.
			case Controls.CONTROL_BACKLOGIN_UPDATE_UI:
			case Controls.CONTROL_HINT_COURSEPACKAGE:
			case Controls.CONTROL_GO_YUEKE:
				BaseActivity mainActivity = mApplication
						.getActivity("MainActivity");
				mainActivity.onNetworkResoult(Controls.ConnectState.Success, control,
						null); // 本地消息
				break;
			case Controls.CONTROL_LOGIN_SAVE_INFO:
				BaseActivity mLoginActivity = mApplication
				.getActivity("LoginActivity");
				mLoginActivity.onNetworkResoult(Controls.ConnectState.Success, control,
						null); // 登陆
				break;
			case Controls.CONTROL_RL_SAVE_INFO:
				BaseActivity reActivity = mApplication
						.getActivity("RegisterActivity");
				reActivity.onNetworkResoult(Controls.ConnectState.Success, control,
						null);
				break;
			case Controls.CONTROL_PAY_SUCCESS:
				BaseActivity mPayActivity = mApplication
				.getActivity("PayOrderActivity");
				mPayActivity.onNetworkResoult(Controls.ConnectState.Success, control,null);
				break;
			}
		}
	};

	private class HttpClientListener extends RequestCallBack<String> {
		private int control;
		/**
		 * When this is null, the callbacks below drop the reply.
		 */
		private final BaseActivity mTargetActivity = mBaseActivity;

		public HttpClientListener(int mControl) {
			control = mControl;
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			try {
				if (mTargetActivity != null)
					mTargetActivity.onNetworkResoult(Controls.ConnectState.Success,
							control, responseInfo.result); // 网络请求返回
			} catch (Exception e) {
				// An exception thrown by the activity's handler is caught here so the progress
				// dialog still closes.
				ProgressDialog.closeDialog();
				e.printStackTrace();
				Log.e("系统异常", "" + e);
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			try {
				if (mTargetActivity != null) {
					mTargetActivity.onNetworkResoult(Controls.ConnectState.Failure,
							control, msg); // 网络请求返回
				}
			} catch (Exception e) {
				ProgressDialog.closeDialog();
				Toast.makeText(mContext, "系统异常,请检查网络", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
