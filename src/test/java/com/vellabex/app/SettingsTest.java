/*
 * Robolectric tests for the screens reached from the fourth tab of the main screen: favourites,
 * coupons, wallet, settings, about, recommend and help. Each test signs a fresh mobile number in
 * through me(), taps a row with open() to start the AgentActivity that row launches, then drives
 * its views and dialogs. They check the results against the views, toasts, started intents and the
 * records of the shared test server's store. Network calls finish asynchronously, so most checks
 * poll with waitFor rather than asserting at once. Device features are faked through Robolectric
 * shadows: connectivity, installed packages, memory info and storage state.
 */
package com.vellabex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vellabex.app.activity.AgentActivity;
import com.vellabex.app.activity.MainTabActivity;
import com.vellabex.app.activity.dialog.DownloadFileDialog;
import com.vellabex.app.activity.dialog.PublicPromptDialog;
import com.vellabex.app.activity.fragment.CenterFragment;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.http.HttpUri;
import com.vellabex.app.http.ImageLoadHelder;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.CrashReceiver;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

/** The Me tab's favourites, coupons, wallet, settings and pages. */
public class SettingsTest extends AppTestBase {

	/** The main screen of a user signed in with a new number, on the Me tab. */
	private MainTabActivity me(String mobile) throws Exception {
		// setup() runs the activity through create, start and resume, so its views exist before
		// signing in.
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		signIn(main, mobile, "abc123");
		main.findViewById(R.id.main_tabbar4).performClick();
		// Draining the main looper lets the tab switch and its fragment transaction finish before
		// any caller looks up CenterFragment's rows.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Taps a row of the Me tab and opens the screen it starts, as Android would. */
	private static AgentActivity open(MainTabActivity main, int row) {
		// The row is clicked inside CenterFragment's own view, since the tab's rows live there
		// rather than directly in the activity layout.
		fragment(main, CenterFragment.class).getView().findViewById(row).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Fails unless the row starts AgentActivity; building it from that same intent keeps the
		// extras the screen reads.
		assertEquals(AgentActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(AgentActivity.class, intent).setup().get();
	}

	/**
	 * Returns the first attached fragment of the given type, or fails the test with an
	 * AssertionError naming the type when none is attached.
	 */
	private static <T> T fragment(FragmentActivity a, Class<T> type) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The action bar's right side (编辑 / 添加 / share icon). */
	private static void clickRight(AgentActivity a) {
		a.findViewById(R.id.action_bar_titlebar_right_layout).performClick();
	}

	private static Dialog shownDialog() {
		// Returns null both when no dialog was ever shown and when the latest one has been
		// dismissed, which is why assertNull(shownDialog()) proves a dialog closed.
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	private static String promptText(Dialog prompt) {
		return ((TextView) prompt.findViewById(R.id.content_textview)).getText().toString();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(android.app.Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static final class Answer extends JsonCallBack {
		/**
		 * Volatile so that a result written by the thread that delivers the answer is seen by the
		 * polling condition passed to waitFor.
		 */
		volatile String json;

		@Override
		public void onSuccess(String result) {
			json = result;
		}
	}

	/** The device's network: Wi-Fi connected, or none. */
	private static void setNetwork(boolean up) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network info makes the device report no connection; otherwise it reports a
		// connected Wi-Fi network.
		shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	private static long favourites(String uid) {
		// Counts the favourites in the server's store whose "user" field equals uid, regardless of
		// teacher.
		return server.getStore().favourites.stream().filter(f -> uid.equals(f.getString("user"))).count();
	}

	private static String addFavourites(Context context, String... teachers) throws Exception {
		String uid = UserACache.getInstance().getId();
		for (String teacher : teachers) {
			Answer added = new Answer();
			HttpBizHelder.getInstance(context).doAddCollection(uid, teacher, added);
			// Waits for each answer before sending the next, so the favourites are added in the
			// order given.
			waitFor(() -> added.json != null);
		}
		return uid;
	}

	// ---------- jobs ----------

	@Test
	public void favouriteTeachersOpenAndAreRemovedThroughThePrompt() throws Exception {
		MainTabActivity main = me("13900000551");
		String uid = addFavourites(main, "101", "102");
		AgentActivity a = open(main, R.id.center_shouc);
		ListView list = (ListView) a.findViewById(R.id.XLv_searchResult);
		// The adapter count includes header and footer views, so two favourites give 2 plus those
		// extras.
		waitFor(() -> list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount());
		// Position 1 holds the favourite added last, teacher "102", which the started intent's
		// TeacherID confirms.
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("李强", text(first, R.id.favoriteName));
		list.performItemClick(first, 1, 1);
		Intent teacher = shadowOf(a).getNextStartedActivity();
		assertEquals(274, teacher.getIntExtra("EXTRA_FRAGMENT", -1));
		assertEquals("102", teacher.getStringExtra("TeacherID"));

		// The right-hand button switches the list into edit mode, and its label changes to show
		// that.
		clickRight(a);
		assertEquals("完成", ((TextView) a.findViewById(R.id.action_bar_titlebar_right_bt)).getText().toString());
		// In edit mode a row tap asks to remove the favourite instead of opening the teacher.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Dialog prompt = shownDialog();
		assertEquals("确定不再收藏这位老师吗？", promptText(prompt));
		prompt.findViewById(R.id.right_button_confirm).performClick();
		// Both the server's record and the list must drop to one entry before the remaining row is
		// read.
		waitFor(() -> favourites(uid) == 1 && list.getAdapter().getCount() == 1 + list.getHeaderViewsCount() + list.getFooterViewsCount());
		View last = list.getAdapter().getView(1, null, list);
		assertEquals("王芳", text(last, R.id.favoriteName));
		// the row's own delete icon, shown in edit mode
		assertEquals(View.VISIBLE, last.findViewById(R.id.iv_cancel).getVisibility());
		last.findViewById(R.id.iv_cancel).performClick();
		shownDialog().findViewById(R.id.right_button_confirm).performClick();
		waitFor(() -> favourites(uid) == 0
				&& list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount());
		// Once the last favourite is removed the list holds only headers and footers, and the
		// empty view is shown.
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_null_view).getVisibility());
	}

	@Test
	public void couponsAreAddedByCodeAsTheServerAnswers() throws Exception {
		AgentActivity a = open(me("13900000561"), R.id.center_youhj);
		// A new user starts with no coupons, so the empty view appears once the first load
		// finishes.
		waitFor(() -> a.findViewById(R.id.layout_null_view).getVisibility() == View.VISIBLE);
		ListView list = (ListView) a.findViewById(R.id.listView1);
		// Each pair is a code and the toast the server's answer should produce. The same code in
		// different case is reported as already claimed, and an unknown code as invalid.
		for (String[] tried : new String[][] { { "new20", "添加优惠券成功" }, { "NEW20", "您已领取过该优惠券" }, { "NOPE99", "优惠码无效" } }) {
			clickRight(a);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) dialog.findViewById(R.id.editText1)).setText(tried[0]);
			dialog.findViewById(R.id.btn_ok).performClick();
			// The dialog closes as soon as a non-empty code is submitted, before the server
			// answers.
			assertFalse(dialog.isShowing());
			waitFor(() -> tried[1].equals(lastToast()));
		}
		// Only the first code adds a coupon, so exactly one row is listed afterwards.
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("新用户优惠券", text(row, R.id.tv_userName));
		assertEquals(View.GONE, a.findViewById(R.id.layout_null_view).getVisibility());
	}

	@Test
	public void theWalletAnswersUnderConstruction() throws Exception {
		AgentActivity a = open(me("13900000571"), R.id.center_qianb);
		assertEquals("我的钱包", text(a, R.id.action_bar_titlebar_title));
		a.findViewById(R.id.btn_myBankCard).performClick();
		assertEquals("功能建设中。。", lastToast());
		a.findViewById(R.id.btn_tiXian).performClick();
		assertEquals("功能建设中。。", lastToast());
		// Two toasts in total confirms that each button showed its message exactly once.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	/** Lets the device resolve the install intent, as a package installer does. */
	private static void packageInstaller() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
		// The installer activity is registered so that the install intent can resolve.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("file");
		filter.addDataType("application/vnd.android.package-archive");
		// The filter matches what the update's install intent carries: ACTION_VIEW, a file: URI
		// and the APK MIME type.
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, filter);
		// With activity checking on, starting an intent that no activity resolves fails, so the
		// install step succeeds only through this installer.
		shadowOf(app).checkActivities(true);
	}

	@Test
	public void checkForAnUpdateDownloadsAndInstallsIt() throws Exception {
		packageInstaller();
		AgentActivity set = open(me("13900000601"), R.id.center_shez);
		com.alibaba.fastjson.JSONObject release = server.getStore().seed.getJSONObject("version");
		int published = release.getIntValue("version_code");
		try {
			// Making the published code equal to the app's own makes the check report that no
			// update exists.
			release.put("version_code", Run.getVersionCode(set));
			set.findViewById(R.id.ll_check_update).performClick();
			waitFor(() -> "当前已是最新版本".equals(lastToast()));
		} finally {
			// Restored in finally so that the later steps, and any failure, leave the published
			// release in the store.
			release.put("version_code", published);
		}
		set.findViewById(R.id.ll_check_update).performClick();
		// The update prompt appears only after the server's answer arrives, hence the poll.
		waitFor(() -> shownDialog() instanceof PublicPromptDialog);
		Dialog prompt = shownDialog();
		assertEquals("发现新版本 1.1", text(prompt.getWindow().getDecorView(), R.id.title_textview));
		assertEquals(release.getString("content"), promptText(prompt));
		prompt.findViewById(R.id.right_button_confirm).performClick();
		assertTrue(shownDialog() instanceof DownloadFileDialog);
		waitFor(() -> "下载完成".equals(lastToast()));
		// The download dialog has closed by the time the completion toast is shown.
		assertNull(shownDialog());
		Intent install = shadowOf(set).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("vellabex-1.1.apk", apk.getName());
		try (ZipFile zip = new ZipFile(apk)) {
			// The downloaded file is read as a zip, and its version.txt entry must begin with the
			// expected text.
			assertTrue(new String(zip.getInputStream(zip.getEntry("version.txt")).readAllBytes(), StandardCharsets.UTF_8)
					.startsWith("2 1.1"));
		}
	}

	@Test
	public void clearTheImageCache() throws Exception {
		// the image loader is a process-wide singleton started by an earlier test's Application:
		// start it again for this one, as the application's start does
		ImageLoader.getInstance().destroy();
		ImageLoadHelder.getInstances().initializat(RuntimeEnvironment.getApplication());
		File cached = new File(Run.getLocatDir(RuntimeEnvironment.getApplication()), "cached-image");
		// 2 * 1024 * 1024 = 2097152 bytes of zeros, which the screen should report as "2.0MB".
		Files.write(cached.toPath(), new byte[2 * 1024 * 1024]);
		AgentActivity again = open(me("13900000611"), R.id.center_shez);
		waitFor(() -> "2.0MB".equals(text(again, R.id.tv_acache_size)));
		again.findViewById(R.id.ll_clear_cache).performClick();
		Dialog prompt = shownDialog();
		assertEquals("确认清空缓存吗?", promptText(prompt));
		prompt.findViewById(R.id.right_button_confirm).performClick();
		// The progress view is visible while clearing runs, and is checked before the completion
		// toast is awaited.
		assertEquals(View.VISIBLE, again.findViewById(R.id.circularProgressView1).getVisibility());
		waitFor(() -> "清理成功".equals(lastToast()));
		assertEquals("0.0MB", text(again, R.id.tv_acache_size));
		assertFalse(cached.exists());
	}

	private static void weChatInstalled() {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Registering the WeChat package makes the app treat the WeChat client as installed;
		// shareWithoutWeChat skips this and gets the not-installed toast.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
	}

	@Test
	public void aboutUsSharesTheAppThroughWeChat() throws Exception {
		weChatInstalled();
		AgentActivity a = open(me("13900000631"), R.id.center_about_us);
		assertEquals("关于我们", text(a, R.id.action_bar_titlebar_title));
		// Requests are read from the list's current length, so entries left by other tests don't
		// shift the indices.
		int before = WXAPIFactory.getRequests().size();
		int[] rows = { R.id.rel_friend, R.id.rel_CircleFriends };
		for (int row : rows) {
			clickRight(a);
			Dialog share = shownDialog();
			share.findViewById(row).performClick();
			// Each share choice closes the share dialog, so the next clickRight opens a fresh one.
			assertFalse(share.isShowing());
		}
		for (int i = 0; i < 2; i++) {
			SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getRequests().get(before + i);
			// The first request targets the chat session scene and the second the timeline scene,
			// matching the order of the rows clicked.
			assertEquals(i == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, req.scene);
			assertEquals("课外喵", req.message.title);
		}
		clickRight(a);
		shownDialog().findViewById(R.id.rel_message).performClick();
		Intent sms = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The SMS choice starts an ACTION_SENDTO intent whose body carries the app's bracketed
		// name as a prefix.
		assertTrue(sms.getStringExtra("sms_body").startsWith("【课外喵】"));
	}

	@Test
	public void recommendShowsTheQrCodeOfTheUsersDownloadLink() throws Exception {
		MainTabActivity main = me("13900000641");
		String uid = UserACache.getInstance().getId();
		AgentActivity a = open(main, R.id.center_download);
		Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_RBcODE)).getDrawable()).getBitmap();
		assertEquals(600, qr.getWidth());
		// 600 * 600 = 360000 ARGB ints, one per pixel, which ZXing's luminance source reads row by
		// row.
		int[] pixels = new int[600 * 600];
		qr.getPixels(pixels, 0, 600, 0, 0, 600, 600);
		String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(600, 600, pixels))))
				.getText();
		// The decoded link ends with the signed-in user's id.
		assertEquals("http://www.tutorcat.example/download.php?id=" + uid, decoded);
		weChatInstalled();
		int before = WXAPIFactory.getRequests().size();
		a.findViewById(R.id.rel_CircleFriends).performClick();
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getRequests().get(before);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		a.findViewById(R.id.rel_message).performClick();
		assertEquals(Intent.ACTION_SENDTO, shadowOf(a).getNextStartedActivity().getAction());
	}

	@Test
	public void helpOpensThePageTheServerServes() throws Exception {
		AgentActivity a = open(me("13900000651"), R.id.center_help);
		// The row passes position 3 in the intent, and the screen uses it to pick the help page.
		assertEquals(3, a.getIntent().getIntExtra("position", -1));
		String url = shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl();
		assertEquals(HttpUri.getBaseUri() + "static/html/teach/", url);
		// the page the web view loads is there, listing the teachers
		java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		assertEquals(200, page.getResponseCode());
		assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("王芳"));
	}

	@Test
	public void memoryInfoInDebug() throws Exception {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// Values in bytes, so the expected text divides by 1024: 2147483648 gives 2097152k,
		// 1073741824 gives 1048576k and 134217728 gives 131072k.
		info.totalMem = 2147483648L;
		info.availMem = 1073741824L;
		info.threshold = 134217728L;
		info.lowMemory = false;
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
		AgentActivity set = open(me("13900000661"), R.id.center_shez);
		View button = set.findViewById(R.id.button1);
		// The memory button is visible only in debug builds, but it is clicked in either case.
		assertEquals(Run.DEBUG ? View.VISIBLE : View.GONE, button.getVisibility());
		button.performClick();
		Dialog prompt = shownDialog();
		// The prompt text is passed as the assertion message, so a mismatch shows what was
		// displayed.
		assertTrue(promptText(prompt), promptText(prompt).startsWith("TotalMem: 2097152k\n系统剩余内存: 1048576k"));
		assertTrue(promptText(prompt).contains("当系统剩余内存低于: 131072k"));
		prompt.findViewById(R.id.left_button_cancel).performClick();
		assertNull(shownDialog());
	}

	@Test
	public void anUncaughtExceptionIsLoggedWhenStorageIsAvailable() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> system = new ArrayList<Throwable>();
		try {
			// The removed state comes first and the mounted state second, so only the second crash
			// should reach the log file.
			for (String state : new String[] { Environment.MEDIA_REMOVED, Environment.MEDIA_MOUNTED }) {
				ShadowEnvironment.setExternalStorageState(state);
				// a start of the program: the system's handler, then the one the application installs
				Thread.setDefaultUncaughtExceptionHandler((t, e) -> system.add(e));
				CrashReceiver.getInstance().initCrashReceiver(app);
				Thread crashing = new Thread(() -> {
					throw new IllegalStateException("crash on " + state);
				});
				crashing.start();
				// join() waits for the thread to die, so its handlers have run before the next
				// pass changes the storage state.
				crashing.join();
			}
			// Both crashes reached the collecting handler, whatever the storage state.
			assertEquals(2, system.size());
			File log = new File(app.getExternalCacheDir(), "Bug.log");
			// The log is polled until it holds a separator line, since writing may finish after
			// the crashing thread ends.
			waitFor(() -> log.exists() && new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("====="));
			String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
			assertTrue(text.contains("crash on " + Environment.MEDIA_MOUNTED));
			// The logged stack trace names this test class, the source of the lambda that threw.
			assertTrue(text.contains("SettingsTest"));
			assertFalse(text.contains("crash on " + Environment.MEDIA_REMOVED));
		} finally {
			// Restoring the previous handler keeps crashes in later tests from being collected
			// here.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void offlineRequestOffersTheNetworkSettings() throws Exception {
		AgentActivity set = open(me("13900000681"), R.id.center_shez);
		// The network is switched off only after the screen opens, so it is the update check that
		// meets the offline state.
		setNetwork(false);
		set.findViewById(R.id.ll_check_update).performClick();
		Dialog prompt = shownDialog();
		assertEquals("当前网络不可用, 是否对网络进行设置?", promptText(prompt));
		prompt.findViewById(R.id.right_button_confirm).performClick();
		assertFalse(prompt.isShowing());
		// Confirming opens the system's wireless settings.
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(set).getNextStartedActivity().getAction());
		set.findViewById(R.id.ll_check_update).performClick();
		shownDialog().findViewById(R.id.left_button_cancel).performClick();
		assertNull(shownDialog());
		// Cancelling starts nothing, so no intent is queued.
		assertNull(shadowOf(set).getNextStartedActivity());
	}

	// ---------- rules and error paths ----------

	@Test
	public void couponCodeMustNotBeEmpty() throws Exception {
		AgentActivity a = open(me("13900000562"), R.id.center_youhj);
		clickRight(a);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText code = (EditText) dialog.findViewById(R.id.editText1);
		// A code of spaces only is rejected as empty, and the dialog stays open with an error on
		// the field.
		code.setText("   ");
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals("优惠券码不能为空", code.getError().toString());
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void keepingAFavouriteAndRemovingOneGoneFromTheServer() throws Exception {
		MainTabActivity main = me("13900000552");
		String uid = addFavourites(main, "103");
		AgentActivity a = open(main, R.id.center_shouc);
		ListView list = (ListView) a.findViewById(R.id.XLv_searchResult);
		waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		clickRight(a);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		shownDialog().findViewById(R.id.left_button_cancel).performClick();
		assertNull(shownDialog());
		// Cancelling the prompt leaves the server's record untouched.
		assertEquals(1, favourites(uid));
		// removed meanwhile elsewhere: the server's answer is shown
		server.getStore().favourites.removeIf(f -> uid.equals(f.getString("user")));
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		shownDialog().findViewById(R.id.right_button_confirm).performClick();
		waitFor(() -> "未收藏该老师".equals(lastToast()));
	}

	@Test
	public void withoutAnInstallerTheDownloadIsKept() throws Exception {
		// Activity checking is on with no installer registered, so the install intent cannot
		// resolve. The app then reports where it saved the package.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		AgentActivity set = open(me("13900000602"), R.id.center_shez);
		set.findViewById(R.id.ll_check_update).performClick();
		waitFor(() -> shownDialog() instanceof PublicPromptDialog);
		shownDialog().findViewById(R.id.right_button_confirm).performClick();
		waitFor(() -> lastToast() != null && lastToast().startsWith("安装包已保存到: "));
		// The path after the toast's prefix must name a file that exists.
		assertTrue(new File(lastToast().substring("安装包已保存到: ".length())).isFile());
	}

	@Test
	public void shareWithoutWeChat() throws Exception {
		AgentActivity about = open(me("13900000632"), R.id.center_about_us);
		clickRight(about);
		shownDialog().findViewById(R.id.rel_friend).performClick();
		assertEquals("您还未安装微信客户端", lastToast());
	}

	@Test
	public void aScreenOpenedOfflineShowsTheRetryPromptThatLoadsOnceOnline() throws Exception {
		MainTabActivity main = me("13900000682");
		// The network is switched off before the screen opens, so its first load fails and shows
		// the retry prompt.
		setNetwork(false);
		AgentActivity a = open(main, R.id.center_youhj);
		View error = a.findViewById(R.id.layout_bar_netword_error_prompt);
		waitFor(() -> error.getVisibility() == View.VISIBLE);
		setNetwork(true);
		// Retrying after the network returns hides the prompt, and the empty view shows a
		// successful load with no coupons.
		error.findViewById(R.id.btn_reset_data).performClick();
		waitFor(() -> error.getVisibility() != View.VISIBLE
				&& a.findViewById(R.id.layout_null_view).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aScreenClosedAtOnceLeavesNoPendingWorkBehind() throws Exception {
		MainTabActivity main = me("13900000603");
		fragment(main, CenterFragment.class).getView().findViewById(R.id.center_shez).performClick();
		ActivityController<AgentActivity> set = Robolectric.buildActivity(AgentActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		// The activity is backed out of and destroyed straight after setup, while its start-up
		// requests may still be pending.
		set.get().onBackPressed();
		set.pause().stop().destroy();
		// There are no assertions: the test passes only if nothing run on the main looper during
		// the following second fails.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
