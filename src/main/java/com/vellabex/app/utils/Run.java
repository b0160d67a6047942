/*
 * Groups static helpers used across the app, with no state of their own beyond the DEBUG flag.
 * Toasts are routed to the main thread, and AgentActivity intents carry a fragment key. Small
 * queries cover network, app version, storage, memory and screen size. The update check goes from
 * the server response through checkVersionUpdate and showUpdateDialog to DownloadFileDialog, then
 * hands the downloaded file to the package installer. wechatShare builds and sends a web-page
 * share through the WeChat SDK.
 */
package com.vellabex.app.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellabex.app.BuildConfig;
import com.vellabex.app.R;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.activity.AgentActivity;
import com.vellabex.app.activity.LauncherActivity;
import com.vellabex.app.activity.dialog.DownloadFileDialog;
import com.vellabex.app.activity.dialog.PublicPromptDialog;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.wxapi.simcpux.Constants;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;

/**
 * 常用的静态工具方法
 */
public class Run {

	/**
	 * 调试模式 (友盟/极光日志, 设置页的内存按钮)
	 */
	public static final boolean DEBUG = BuildConfig.DEBUG;

	/**
	 * 弹出提示
	 */
	public static void doToast(final Context context, final String msg) {
		// Screens also call it from their background preload (firstPreLoadData); a toast needs the
		// main thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// Re-posts the same call to the main looper, where the check passes and the toast is
			// shown. The calling thread returns at once without waiting.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					doToast(context, msg);
				}
			});
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 打开 AgentActivity 的 Intent, fragmentKey 见 Agent.FRAGMENT_*
	 */
	public static Intent doAgentIntent(Context context, int fragmentKey) {
		// With no bundle, only the fragment key goes into the intent.
		return doAgentIntent(context, fragmentKey, null);
	}

	/**
	 * 打开 AgentActivity 的 Intent, bundle 一起交给 Fragment
	 */
	public static Intent doAgentIntent(Context context, int fragmentKey, Bundle bundle) {
		Intent mIntent = new Intent(context, AgentActivity.class);
		if (bundle != null) {
			mIntent.putExtras(bundle);
		}
		// The key is put after the bundle's extras, so a bundle entry under the same key is
		// overwritten by fragmentKey.
		mIntent.putExtra(Agent.EXTRA_FRAGMENT_KEY, fragmentKey);
		return mIntent;
	}

	/**
	 * 网络是否可用
	 */
	public static boolean checkNetwork(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		// No active network gives null, which reads as false here, just like a network that exists
		// but is not connected.
		return mNetworkInfo != null && mNetworkInfo.isConnected();
	}

	/**
	 * 版本号 (versionCode), 取不到时为 0
	 */
	public static int getVersionCode(Context context) {
		PackageInfo mPackageInfo = getPackageInfo(context);
		return mPackageInfo == null ? 0 : mPackageInfo.versionCode;
	}

	/**
	 * 版本名 (versionName), 取不到时为 ""
	 */
	public static String getVersionName(Context context) {
		PackageInfo mPackageInfo = getPackageInfo(context);
		return mPackageInfo == null ? "" : mPackageInfo.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flag 0 requests no extra package details. Any exception, such as the package not
			// being found, turns into null.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * SD卡是否可用
	 */
	public static boolean isSDCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 本地缓存目录 (图片缓存, 下载, 头像), 以 "/" 结尾
	 */
	public static String getLocatDir(Context context) {
		// The external cache is used only when the storage is mounted. getExternalCacheDir can
		// still return null, and then the internal cache takes over.
		File mDir = isSDCardAvailable() ? context.getExternalCacheDir() : null;
		if (mDir == null) {
			mDir = context.getCacheDir();
		}
		mDir.mkdirs();
		// The trailing slash lets callers append a file name directly, as in dir + "a.jpg".
		return mDir.getAbsolutePath() + "/";
	}

	/**
	 * 系统可用内存 (MB)
	 */
	public static long getAvailMemory(Context context) {
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mMemoryInfo = new ActivityManager.MemoryInfo();
		mActivityManager.getMemoryInfo(mMemoryInfo);
		// Integer division twice from bytes, so 1610612736 bytes gives 1536 MB, with any remainder
		// dropped.
		return mMemoryInfo.availMem / 1024 / 1024;
	}

	/**
	 * 屏幕宽高 {宽, 高}
	 */
	public static int[] screenWidthHeight(Activity activity) {
		DisplayMetrics mDisplayMetrics = activity.getResources().getDisplayMetrics();
		// Values come from the current resources, so they swap with orientation.
		return new int[] { mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels };
	}

	/**
	 * 屏幕高度
	 */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 把 View 从父布局中移除
	 */
	public static void removeFromSuperView(View view) {
		// A detached view has a null parent, which fails instanceof, so nothing is done.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	/**
	 * 读取输入流 (UTF-8) 为字符串
	 */
	public static String convertStreamToString(InputStream is) {
		StringBuilder mBuilder = new StringBuilder();
		BufferedReader mReader = null;
		try {
			mReader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line;
			while ((line = mReader.readLine()) != null) {
				// Every line, including the last, gets "\n" appended, so "a\r\nb" comes back as
				// "a\nb\n". A read error returns null, and the stream is closed in both cases.
				mBuilder.append(line).append("\n");
			}
		} catch (IOException e) {
			return null;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		return mBuilder.toString();
	}

	/**
	 * 距离(km) 保留一位小数, 空或不是数字时返回 ""
	 */
	public static String formatDest(String dest) {
		try {
			// Keeps one decimal place, so "3.456" gives "3.5". Null, empty or non-numeric input
			// throws inside the try and yields "".
			return new DecimalFormat("0.0").format(Double.parseDouble(dest));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 11位手机号
	 */
	public static boolean isPhoneNumber(String mobile) {
		// Passes exactly 11 digits where the first is 1 and the second is 3–9. Twelve digits, or a
		// second digit of 2, fails, and null returns false.
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * 密码: 6~16位字母或数字
	 */
	public static boolean checkPassword(String password) {
		// Only ASCII letters and digits are allowed, between 6 and 16 of them. "abc12" fails on
		// length, "abc12!" on the symbol, and null returns false.
		return password != null && password.matches("^[0-9A-Za-z]{6,16}$");
	}

	/**
	 * 创建桌面快捷方式
	 */
	public static void createShut(Activity activity) {
		Intent mLaunchIntent = new Intent(Intent.ACTION_MAIN);
		mLaunchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// The shortcut opens LauncherActivity as a normal launcher start.
		mLaunchIntent.setClass(activity, LauncherActivity.class);

		Intent mShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		mShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
		// Asks the launcher not to add a second icon if one with this name already exists.
		mShortcutIntent.putExtra("duplicate", false);
		mShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, mLaunchIntent);
		mShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(activity, activity.getApplicationInfo().icon));
		// The install request goes out as a broadcast, so this method gets no result back about
		// whether a shortcut was created.
		activity.sendBroadcast(mShortcutIntent);
	}

	/**
	 * 检查新版本 (sys/getversion), 有新版本时提示下载
	 * 
	 * @param type 1 自动检查(已是最新时不提示), 2 手动检查
	 */
	public static void checkVersionUpdate(final Activity activity, final int type) {
		// Runs asynchronously and handles only the success callback, so any failure is silent
		// here, even for a manual check.
		HttpBizHelder.getInstance(activity).doAppDetectionUpdate(new JsonCallBack() {
			@Override
			public void onSuccess(String jsonResult) {
				JSONObject mJsonObject = JSON.parseObject(jsonResult);
				JSONObject mVersion = mJsonObject.getBooleanValue("success") ? mJsonObject.getJSONObject("obj") : null;
				// A dialog appears only when the server's version_code is greater than the
				// installed one: server 12 against local 11 opens it. An equal code, or a response
				// without success, shows the "already latest" toast only when type is 2.
				if (mVersion != null && mVersion.getIntValue("version_code") > getVersionCode(activity)) {
					showUpdateDialog(activity, mVersion.getString("version_name"), mVersion.getString("content"),
							mVersion.getString("url"));
				} else if (type == 2) {
					doToast(activity, "当前已是最新版本");
				}
			}
		});
	}

	private static void showUpdateDialog(final Activity activity, final String versionName, final String content,
			final String url) {
		PublicPromptDialog.openDialog(activity, new PublicPromptDialog.onPublicPromptListener() {
			@Override
			public void initPublicPrompt(PublicPromptDialog dialog, int type) {
				// The initialization call only fills texts and returns. Any later call comes from
				// a button, closes the dialog, and continues only for the right button.
				if (PublicPromptDialog.STATE_INITIALIZAT == type) {
					dialog.setTitle("发现新版本 " + versionName);
					dialog.setContent(TextUtils.isEmpty(content) ? "是否下载新版本?" : content);
					dialog.setLeftButtonText("以后再说");
					dialog.setRightButtonText("立即更新");
					return;
				}
				dialog.closeDialog();
				if (PublicPromptDialog.STATE_RIGHT_BUTTON_LISTENER == type) {
					// The right button starts the download from the server URL, and onResultFile
					// receives the saved file.
					DownloadFileDialog.openDialog(activity, url, new DownloadFileDialog.OnDownloadResultListsener() {
						@Override
						public void onResultFile(File mFile) {
							// 安装下载的apk
							Intent mIntent = new Intent(Intent.ACTION_VIEW);
							mIntent.setDataAndType(Uri.fromFile(mFile), "application/vnd.android.package-archive");
							// NEW_TASK lets the installer start as its own task.
							mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								activity.startActivity(mIntent);
							} catch (Exception e) {
								// If the installer cannot be started, the user is shown where the
								// file was saved so it can be installed by hand.
								doToast(activity, "安装包已保存到: " + mFile.getAbsolutePath());
							}
						}
					});
				}
			}
		});
	}

	/**
	 * 微信分享网页
	 * 
	 * @param scene 0 微信好友, 1 朋友圈
	 * @param type  1 老师, 2 中心, 3 课外喵
	 * @param title 老师名 / 中心名
	 * @param desc  课程
	 */
	public static void wechatShare(Context context, int scene, String url, int type, String title, String desc) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.APP_ID);
		// The API object is created and registered with the app id on every call, before checking
		// whether the app is installed.
		api.registerApp(Constants.APP_ID);
		if (!api.isWXAppInstalled()) {
			doToast(context, "您还未安装微信客户端");
			return;
		}
		WXWebpageObject mWebpage = new WXWebpageObject();
		mWebpage.webpageUrl = url;
		WXMediaMessage mMessage = new WXMediaMessage(mWebpage);
		// Type 1 shows title as a teacher name and desc as the subject, type 2 uses title alone,
		// and any other type gets fixed text.
		switch (type) {
		case 1:
			mMessage.title = "我在【课外喵】发现了" + title + "老师";
			mMessage.description = "专注于" + desc + "; 课外名师，尽在课外喵！";
			break;
		case 2:
			mMessage.title = "我在【课外喵】发现了" + title;
			mMessage.description = "课外名师，尽在课外喵！";
			break;
		default:
			mMessage.title = "课外喵";
			mMessage.description = "课外名师，尽在课外喵！";
			break;
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The timestamp makes each request's transaction string distinct, so replies can be told
		// apart.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = mMessage;
		// Scene 0 sends to a chat, and any other value posts to the timeline.
		req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}
}
