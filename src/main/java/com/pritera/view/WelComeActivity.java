/*
 * Runs the splash screen. It asks a server for the API base address, then moves on to the guide or
 * main screen. initDatas posts the app id and version, and on success or failure sets
 * HttpUri.BASE_URI and the key passed to setHuanXinKey before calling into. into checks the
 * network: if it is up, the view animates in and the next screen opens after a delay. Otherwise a
 * dialog offers the system settings, and onResume calls into again when the user comes back.
 */
package com.pritera.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.vellabex.app.R;
import com.pritera.base.BaseActivity;
import com.pritera.base.BaseApplication;
import com.pritera.control.HttpUri;
import com.pritera.info.ServerInfo;
import com.pritera.net.jsonUtil;
import com.pritera.utils.CommonUtil;
import com.pritera.utils.ShareConfigUtil;
import com.pritera.utils.UpdateManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/***
 * 欢迎界面
 */
public class WelComeActivity extends BaseActivity {

	private SharedPreferences sharedPreferences;
	private Animation animation;
	/**
	 * Reloaded from preferences on each into call, so it reflects the stored "First" flag at that
	 * moment.
	 */
	private boolean first;
	/**
	 * Set when the dialog sends the user to settings; onResume consumes it once.
	 */
	private boolean settingsOpened;
	private View view;

	@Override
	public void initContentView() {
		 // The inflated root is kept so into can animate the whole layout.
		 view = View.inflate(this, R.layout.activity_welcome, null);
		 setContentView(view);
	}

	@Override
	public void initDatas() {
		sharedPreferences = new ShareConfigUtil(this).getConfig();
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter("appid", "com.vellabex.app");
		String oversion = UpdateManager.getAppVersion(WelComeActivity.this);
		params.addBodyParameter("oversion", oversion);
		// Builds the client with 6000 as its timeout value.
		HttpUtils httpUtils = new HttpUtils(6000);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://url.app.example/index.php", params, new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException error,String message) {
								// On a failed request a fixed fallback base URI and key are used,
								// and startup continues anyway.
								HttpUri.BASE_URI = "http://uc.app.example/";
								BaseApplication.setHuanXinKey(WelComeActivity.this , "YOUR_ORG#YOUR_APP");
								into();
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								if(responseInfo!=null){
									ServerInfo serverInfo = null;
									try {
										System.out.println("域名=" + responseInfo.result);
										// A parse exception is printed and leaves serverInfo null,
										// so the current BASE_URI and key stay as they are.
										serverInfo = jsonUtil.parseObject(responseInfo.result, ServerInfo.class);
									} catch (Exception e) {
										e.printStackTrace();
									}
									if (serverInfo != null) {
										String url = serverInfo.getUrl();
										// Only a non-empty url overrides the defaults; a slash is
										// appended, so "host" becomes "host/".
										if(!"".equals(url)){
											HttpUri.BASE_URI = url+"/";
											BaseApplication.setHuanXinKey(WelComeActivity.this , serverInfo.getChat());
										}
									}
									// Called whether or not the override applied, so startup goes
									// on after any successful response.
									into();
								}
							}
				});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (settingsOpened) {
			// Cleared before into so later resumes do not rerun startup.
			settingsOpened = false;
			into();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling the superclass, so the activity's own key
		// handling never runs here.
		return false;
	}
	
	private void into() {
		// Defaults to true when the key is absent, so a fresh install is sent to NewGuideActivity.
		this.first =sharedPreferences.getBoolean("First", true);
		if (CommonUtil.getNowNetWorkState(this)) {
			animation = AnimationUtils.loadAnimation(this, R.anim.base_slide_right_in);
			view.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					// Waits 2000 ms after the slide-in ends before routing to the guide or main
					// screen.
					new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									if(first){
										startActivity(NewGuideActivity.class);
									}else {
										startActivity(MainActivity.class);
									}
								}
							}, 2000);
				}
			});
		}else{
			android.app.AlertDialog.Builder b =new android.app.AlertDialog.Builder(this)
				.setIcon(android.R.drawable.stat_notify_error)
				.setTitle("没有可用的网络")
				.setMessage("是否对网络进行设置？");
			b.setPositiveButton("是",new android.content.DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int whichButton){
		                	Intent intent = new Intent();
		                	// Opens the system settings app by explicit component; onResume then
		                	// retries into.
		                	intent.setClassName("com.android.settings", "com.android.settings.Settings");
		                	settingsOpened = true;
		                	startActivity(intent);
		                }
			}).setNeutralButton("否", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					if(first){
						startActivity(NewGuideActivity.class);
					}else {
						startActivity(MainActivity.class);
					}
				}
			}).setCancelable(false).show();
		}
	}
}
