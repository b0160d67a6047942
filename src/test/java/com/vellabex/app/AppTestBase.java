package com.vellabex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.LocationClient;
import com.vellabex.app.activity.LauncherActivity;
import com.vellabex.app.activity.fragment.agent.GuidePageFragment;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.UserACache;
import com.vellabex.server.StandInServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * The program under Robolectric, with the backend stand-in on loopback reached through the JVM
 * proxy setting, and a device location in Guangzhou.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void setDeviceLocation() {
		// Frames run as the clock moves on, so an endless animation (the home tab has one) does not
		// keep the main looper busy.
		ShadowChoreographer.setPaused(true);
		// The app keeps per-thread caches (UserACache, SharedACache, HttpBiz) that outlive a test's
		// application on pooled threads; screen loads run on the main thread, with its caches.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(23.1291);
		location.setLongitude(113.3245);
		location.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		Address address = new Address(Locale.CHINA);
		address.setAdminArea("广东省");
		address.setLocality("广州市");
		address.setSubLocality("天河区");
		address.setThoroughfare("天河路");
		address.setAddressLine(0, "广东省广州市天河区天河路");
		address.setLatitude(23.1291);
		address.setLongitude(113.3245);
		shadowOf(LocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(address));
	}

	/** Runs the main looper until the condition holds: requests answer on other threads. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	/** Answers of the requests a test makes itself, as the screens' callbacks get them. */
	private static final class Answer extends JsonCallBack {
		String json;

		@Override
		public void onSuccess(String result) {
			json = result;
		}
	}

	/**
	 * A user registered with the code the SMS stand-in sent, and logged in with the login answer as
	 * the login screen stores it. Returns the user's id.
	 */
	protected static String signIn(Activity activity, String mobile, String password) throws Exception {
		Answer sms = new Answer();
		HttpBizHelder.getInstance(activity).doObtainSmsCode(mobile, 1, sms);
		waitFor(() -> sms.json != null);
		Answer regist = new Answer();
		HttpBizHelder.getInstance(activity).doRegiste(mobile, password, server.getStore().lastSmsCode(mobile), "1", 1, regist);
		waitFor(() -> regist.json != null);
		Answer login = new Answer();
		HttpBizHelder.getInstance(activity).doLogin(mobile, password, login);
		waitFor(() -> login.json != null);
		UserACache.getInstance().set(activity, mobile, password, JSON.parseObject(login.json).getString("obj"));
		return UserACache.getInstance().getId();
	}

	/** The view of the guide's last page, once the pager has made it. */
	protected static View lastGuidePage(LauncherActivity launcher) {
		for (Fragment page : launcher.getSupportFragmentManager().getFragments()) {
			if (page instanceof GuidePageFragment && page.getArguments().getBoolean("isEnd") && page.getView() != null) {
				return page.getView();
			}
		}
		return null;
	}

	protected static View imageIn(View view) {
		if (view instanceof ImageView) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View image = imageIn(((ViewGroup) view).getChildAt(i));
			if (image != null) {
				return image;
			}
		}
		return null;
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
