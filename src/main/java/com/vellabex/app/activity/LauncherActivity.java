/*
 * Runs the launch screen that chooses between the first-run guide and the main tabs. initializat
 * shows a guide page with the welcome image, reads the version code saved on the last launch and
 * sets up analytics. Each onResume, unless the guide is already shown, calls preLoadNetworkData;
 * it fetches the server config, sets the base URI and then calls autoVerifyLogin. That method
 * re-logs in a cached user, then posts message 0 with a one-second delay, and mHandler handles it
 * by routing the user. A failed or unparsable config response only shows a toast and posts
 * nothing, so nothing happens until the next resume.
 */
package com.vellabex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseActivity;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.fragment.agent.GuideFragment;
import com.vellabex.app.activity.fragment.agent.GuidePageFragment;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.http.HttpUri;
import com.vellabex.app.info.ServerConfigInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.SharedACache;
import com.vellabex.app.utils.UserACache;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class LauncherActivity extends BaseActivity{

	/**
	 * Key in SharedACache for the last launched version code; handleMessage writes it and
	 * initializat reads it.
	 */
	public static final String EXTRA_VERSION_CODE = "EXTRA_VERSION_CODE";
	private int mVersionCode;
	@Override
	public void initializat(Bundle savedInstanceState) {
		overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
		// Read only once here, so mHandler compares against the value as it was when the activity
		// was created.
		mVersionCode = SharedACache.getSingleInstance(LauncherActivity.this).getInt(EXTRA_VERSION_CODE);
		BaseFragment mFragment = new GuidePageFragment();
		Bundle mBundle = new Bundle();
		mBundle.putInt("Guide Images", R.drawable.icon_welcome_bg);
		mFragment.setArguments(mBundle);
		setMainFragment(mFragment);
		
        MobclickAgent.setDebugMode(Run.DEBUG);
        MobclickAgent.updateOnlineConfig(this);
        AnalyticsConfig.enableEncrypt(true);
        MobclickAgent.openActivityDurationTrack(false);
	}
	
	@Override
	protected void onResume() {
		// Runs on every resume until the guide shows, so the config request and login check
		// repeat each time the screen returns to the foreground; onPause drops the pending move.
		if (!(getCurrentFragment() instanceof GuideFragment))
			preLoadNetworkData();
        JPushInterface.onResume(this);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		// Drops the delayed message 0 so no routing happens while paused; the next onResume runs
		// the request chain again and posts a new one.
		mHandler.removeMessages(0);
		super.onPause();
	}
	
	/**
	 * Bound to the main looper, so routing and fragment changes run on the UI thread; msg.what is
	 * not checked, and only 0 is ever sent.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// An installed version newer than the stored code shows the guide and creates the
			// shortcut.
			if (mVersionCode<Run.getVersionCode(LauncherActivity.this)) {
				setMainFragment(new GuideFragment());
				Run.createShut(LauncherActivity.this);
			}else {
				startActivity(new Intent(LauncherActivity.this, MainTabActivity.class));
				// Stores the current version code where initializat reads it, before finishing.
				SharedACache.getSingleInstance(LauncherActivity.this)
				.put(EXTRA_VERSION_CODE, Run.getVersionCode(LauncherActivity.this))
				.commit();
				LauncherActivity.this.finish();
			}
		}
	};
	
	public void preLoadNetworkData() {
		HttpBizHelder.getInstance(LauncherActivity.this).doObtainServerUri(new JsonCallBack() {
			@Override
			public void onSuccess(String jsonResult) {
				ServerConfigInfo mServerConfigInfo = JSON.parseObject(jsonResult, ServerConfigInfo.class);
				if (mServerConfigInfo!=null) {
					// The base URI is set before autoVerifyLogin, so the login request is issued
					// only after a config response has been parsed.
					HttpUri.setBaseUri(mServerConfigInfo.getUrl());
					autoVerifyLogin();
				}else{
					Run.doToast(LauncherActivity.this, "开小差了... ");
				}
			}
			@Override
			public void onFailure(HttpException httpException, String msg) {
				super.onFailure(httpException, msg);
				Run.doToast(LauncherActivity.this, "连接服务器异常, 请稍候再试...");
			}
		});
	}
	
    /**
     * With a cached login, resubmits the stored account and password: if success is true it stores
     * the obj string, and otherwise (or on a network failure) it logs out. The delayed message is
     * posted from onSuccessOrFailurePublicMethod rather than from each branch.
     */
    private void autoVerifyLogin() {
    	UserACache mUserACache = UserACache.getInstance();
		if (mUserACache.isLogin()) {
			String username = mUserACache.getAccount();
			String password = mUserACache.getPassword();
			HttpBizHelder.getInstance(LauncherActivity.this).doLogin(username, password, new JsonCallBack() {
				@Override
				public void onSuccess(String jsonResult) {
					JSONObject mJsonObject = JSON.parseObject(jsonResult);
					if (mJsonObject.getBoolean("success")) {
						UserACache.getInstance().set(LauncherActivity.this, mJsonObject.getString("obj"));
					}else{
						UserACache.getInstance().logout(LauncherActivity.this);
					}
				}

				@Override
				public void onFailure(HttpException httpException, String msg) {
					super.onFailure(httpException, msg);
					UserACache.getInstance().logout(LauncherActivity.this);
				}
				
				@Override
				public void onSuccessOrFailurePublicMethod() {
					mHandler.sendEmptyMessageDelayed(0, 1000);
				}
			});
		}else {
			// With no cached login, the same one-second delay applies, so the launch image stays
			// up for at least that long before handleMessage routes.
			mHandler.sendEmptyMessageDelayed(0, 1000);
		}
	}
}
