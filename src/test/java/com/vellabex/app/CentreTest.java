/*
 * Robolectric tests that drive the app from its start screen through its centre screens and check
 * what they show against the data in server.getStore(). home builds the main activity with the
 * city cache cleared and the user logged out, optionally signs in, and waits for a location, a
 * city id and the first home rows. Robolectric does not start the activities the app launches, so
 * open takes the intent the previous screen started, checks its EXTRA_FRAGMENT key and builds the
 * AgentActivity from it; centre uses this to reach a centre by name. standBy and installWeChat set
 * device state before the app reads it, and a test that adds to the shared store removes its
 * additions in a finally block.
 */
package com.vellabex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.easemob.chat.activity.ChatActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vellabex.app.activity.AgentActivity;
import com.vellabex.app.activity.MainTabActivity;
import com.vellabex.app.activity.fragment.HomeFragment;
import com.vellabex.app.utils.CityACache;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The centres on the map and in the list, a centre's screens, share, ask, favourite. */
public class CentreTest extends AppTestBase {

	/**
	 * Counter for sign-in phone numbers. It is static and only ever grows, so each logged-in home
	 * call in the run uses a new number: the first gives "13914000001", the next "13914000002".
	 */
	private static int mobile = 0;

	/** The program from its start, on the home tab once its first location fix is stored. */
	private MainTabActivity home(boolean loggedIn) throws Exception {
		// Cleared before the activity is built, so a city id left by an earlier test cannot
		// satisfy the wait below; the app has to store a new locationCityId first.
		CityACache.getInstance().clear();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// UserACache is a singleton, so a login from an earlier test would still be active without
		// this.
		UserACache.getInstance().logout(main);
		if (loggedIn) {
			signIn(main, String.format("1391400%04d", ++mobile), "abc123");
		}
		waitFor(() -> BaseApplocation.getInstances().getBDLocation() != null
				&& !TextUtils.isEmpty(CityACache.getInstance().get("locationCityId")));
		// The home rows load only after the location and city are known, so this wait has to come
		// after the one above.
		ListView list = (ListView) homeTab(main).getView().findViewById(R.id.xHomeListView1);
		waitFor(() -> rows(list).getCount() > 0);
		return main;
	}

	/**
	 * Takes the first HomeFragment among the activity's fragments. If there is none it throws an
	 * AssertionError, which fails the test with a clear reason rather than a NullPointerException.
	 */
	private static HomeFragment homeTab(MainTabActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof HomeFragment) {
				return (HomeFragment) f;
			}
		}
		throw new AssertionError("no home tab");
	}

	/** Opens the AgentActivity screen an activity started last, as Android would. */
	private static AgentActivity open(Activity from, int key) {
		// If nothing was started this is null and the next line throws, so a click that launched
		// nothing fails here.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(AgentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(key, intent.getIntExtra("EXTRA_FRAGMENT", -1));
		return Robolectric.buildActivity(AgentActivity.class, intent).setup().get();
	}

	/**
	 * A ListView with header or footer views wraps its adapter in HeaderViewListAdapter.
	 * Unwrapping keeps counts and indexes to the data rows only; with one header and two centres
	 * the list's adapter counts 3, but this returns a count of 2.
	 */
	private static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Home → a centre row of the home list → the centre screen (529), its header loaded. */
	private AgentActivity centre(MainTabActivity main, String name) throws Exception {
		// The list is read again on every pass because its adapter can change while the rows load.
		ListView list = (ListView) homeTab(main).getView().findViewById(R.id.xHomeListView1);
		for (int i = 0; i < rows(list).getCount(); i++) {
			// getView with a null convertView inflates a fresh row, so rows scrolled off the
			// screen can still be read and clicked.
			View row = rows(list).getView(i, null, list);
			if (text(row, R.id.tv_centerName).equals(name)) {
				// The loop does not stop at a match, so two rows with the same name would both be
				// clicked. If no row matches, nothing is started and open fails.
				row.performClick();
			}
		}
		AgentActivity a = open(main, 529);
		// The title comes from the server, so the header has loaded once it equals the row's name.
		waitFor(() -> name.equals(text(a, R.id.center_detail_title_text_tv)));
		// Its home tab has loaded too: no answer is left to land after the test.
		waitFor(() -> a.findViewById(R.id.tv_center_desc) != null && text(a, R.id.tv_center_desc).length() > 0);
		return a;
	}

	@Test
	public void centresOnTheMapOpenTheCentre() throws Exception {
		MainTabActivity main = home(false);
		// Looked up from the root view, so the button is found even when it lies outside the
		// fragment's own view tree.
		homeTab(main).getView().getRootView().findViewById(R.id.rel_belowCerten).performClick();
		AgentActivity map = open(main, 528);
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		// The map shows one marker per stored centre; the next line's index 1 needs at least two.
		waitFor(() -> baiduMap.getMarkers().size() == server.getStore().centres.size());
		Marker marker = baiduMap.getMarkers().get(1);
		JSONObject centre = null;
		for (JSONObject c : server.getStore().centres) {
			// Matches the marker to its centre by exact latitude. With no match, centre stays null
			// and the assertions below throw.
			if (c.getDoubleValue("lat") == marker.getPosition().latitude) {
				centre = c;
			}
		}
		// performMarkerClick returns true only when the map's marker listener consumed the tap.
		assertTrue(baiduMap.performMarkerClick(marker));
		assertEquals(View.VISIBLE, map.findViewById(R.id.layout_overly).getVisibility());
		assertEquals(centre.getString("name"), text(map, R.id.tv_center_name));
		assertEquals(centre.getString("add"), text(map, R.id.tv_center_address));
		map.findViewById(R.id.linear_check_center_details).performClick();
		Intent detail = shadowOf(map).getNextStartedActivity();
		assertEquals(529, detail.getIntExtra("EXTRA_FRAGMENT", -1));
		assertEquals(centre.getString("id"), detail.getStringExtra("centerId"));
		// A tap on the map away from the markers closes the card; the right icon opens the list.
		baiduMap.performMapClick(null);
		assertEquals(View.GONE, map.findViewById(R.id.layout_overly).getVisibility());
		map.findViewById(R.id.action_bar_titlebar_right_layout).performClick();
		AgentActivity all = open(map, 530);
		// The map's right icon opens the list with c_type 0, and that list shows every stored
		// centre.
		assertEquals(0, all.getIntent().getIntExtra("c_type", -1));
		ListView list = (ListView) all.findViewById(R.id.xPullDownListView1);
		waitFor(() -> rows(list).getCount() == server.getStore().centres.size());
	}

	/** The device a little way off, beside the given centre. */
	private static void standBy(JSONObject centre) {
		// A GPS fix 0.001 degrees of latitude, about 111 m, north of the centre, at the same
		// longitude, timed now. It has to be set before home() so that the app's first fix is this
		// one.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(centre.getDoubleValue("lat") + 0.001);
		fix.setLongitude(centre.getDoubleValue("lng"));
		fix.setTime(System.currentTimeMillis());
		Application app = RuntimeEnvironment.getApplication();
		LocationManager manager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	private static String name(ListView list, int row) {
		// The list screen's rows name the centre in iv_centerName; the home rows use
		// tv_centerName.
		return text(rows(list).getView(row, null, list), R.id.iv_centerName);
	}

	@Test
	public void centreListByCategoryWithSorting() throws Exception {
		// Standing by centre 203 puts 课外喵海珠中心 first under the default nearest-first order, as
		// asserted below.
		standBy(server.getStore().centre("203"));
		MainTabActivity main = home(false);
		homeTab(main).getView().getRootView().findViewById(R.id.rel_zixi).performClick();
		AgentActivity a = open(main, 530);
		ListView list = (ListView) a.findViewById(R.id.xPullDownListView1);
		// c_type 2: the centres with 自习 (not 越秀), the nearest first (智能排序).
		waitFor(() -> rows(list).getCount() == 2);
		assertEquals("课外喵海珠中心", name(list, 0));
		assertEquals("课外喵天河中心", name(list, 1));
		// Noted so that reloading after each sort change can be checked not to add another footer
		// view.
		int footers = list.getFooterViewsCount();
		a.findViewById(R.id.radio0).performClick();
		// The sort choices open in a PopupWindow, which the shadow application keeps as its latest
		// one.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView sorts = (ListView) popup.getContentView().findViewById(R.id.listView1);
		assertEquals(3, sorts.getAdapter().getCount());
		// 收藏最多 asks for sort type 2, as the search results do; 评价最高 asks for 3.
		sorts.performItemClick(null, 1, 1);
		// s_type lives only in a field of the current fragment, so it is read through reflection.
		assertEquals(2, (int) ReflectionHelpers.getField(a.getCurrentFragment(), "s_type"));
		// The popup is opened again through radio0 before the second choice, as a user would; the
		// same sorts list is then clicked.
		a.findViewById(R.id.radio0).performClick();
		sorts.performItemClick(null, 2, 2);
		assertEquals(3, (int) ReflectionHelpers.getField(a.getCurrentFragment(), "s_type"));
		assertEquals("评价最高", ((TextView) a.findViewById(R.id.radio0)).getText().toString());
		// Sorted by 评价最高, 课外喵天河中心 comes first; after radio1 the order flips back.
		waitFor(() -> "课外喵天河中心".equals(name(list, 0)));
		a.findViewById(R.id.radio1).performClick();
		waitFor(() -> "课外喵海珠中心".equals(name(list, 0)));
		assertEquals(footers, list.getFooterViewsCount());
		// Position 2 is in the ListView's own numbering, which counts any header views. The centre
		// expected is 201, not 203, which is shown first.
		list.performItemClick(null, 2, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(529, detail.getIntExtra("EXTRA_FRAGMENT", -1));
		assertEquals("201", detail.getStringExtra("centerId"));
	}

	/** A list of a centre's tab, once the tab is shown and its rows are in. */
	private static ListView list(Activity a, int id, int count) throws Exception {
		// The tab's content may not exist until it is shown, hence the null check. The count must
		// match exactly, so extra rows keep it waiting as well.
		waitFor(() -> a.findViewById(id) != null && ((ListView) a.findViewById(id)).getAdapter().getCount() == count);
		return (ListView) a.findViewById(id);
	}

	@Test
	public void aCentreWithItsHomeTabAndEnlargedAvatar() throws Exception {
		AgentActivity a = centre(home(false), "课外喵天河中心");
		// The centre's tags are shown in one view, separated by a tab.
		assertEquals("地铁口\t托管", text(a, R.id.center_detail_sign_tv));
		assertEquals("1", text(a, R.id.center_detail_course_num_tv));
		assertEquals("天河区天河路228号", text(a, R.id.tv_center_add));
		waitFor(() -> "地铁口旁，自习室与辅导室齐全。".equals(text(a, R.id.tv_center_desc)));
		assertEquals(2, ((GridView) a.findViewById(R.id.center_detail_photo_gv)).getAdapter().getCount());
		assertEquals("朵朵爸爸", text(a, R.id.tv_comment_name));
		assertEquals("好评", text(a, R.id.tv_comment_type));
		assertEquals("托管很放心。", text(a, R.id.tv_comment_conents));
		assertEquals("2026-11-25 18:40", text(a, R.id.tv_comment_date));
		assertEquals(View.GONE, a.findViewById(R.id.linear_all_comment).getVisibility());
		ViewGroup big = (ViewGroup) a.findViewById(R.id.fl_show_big_image);
		// Tapping the avatar shows the enlarged image in the fl_show_big_image container, as a
		// single child view.
		a.findViewById(R.id.center_detail_head_iv).performClick();
		assertEquals(View.VISIBLE, big.getVisibility());
		assertEquals(1, big.getChildCount());
		// Back closes the enlarged avatar first, and the screen stays.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.GONE, big.getVisibility());
		assertFalse(a.isFinishing());
	}

	@Test
	public void aCentreOpensWhileNoLocationIsKnown() throws Exception {
		MainTabActivity main = home(false);
		// The location is cleared after the home list has loaded, so only the centre screen runs
		// with no location.
		BaseApplocation.getInstances().setBDLocation(null);
		centre(main, "课外喵天河中心");
	}

	@Test
	public void aCentresCoursesAndAllCourses() throws Exception {
		MainTabActivity main = home(true);
		AgentActivity a = centre(main, "课外喵天河中心");
		a.findViewById(R.id.center_detail_couse_rl).performClick();
		ListView courses = list(a, R.id.lv_center_course, 1);
		View row = courses.getAdapter().getView(0, null, courses);
		assertEquals("小学课后托管", text(row, R.id.tv_course_name));
		assertEquals("￥60", text(row, R.id.tv_course_price));
		// With a single course the link to all of a centre's courses stays hidden.
		assertEquals(View.GONE, a.findViewById(R.id.tv_center_all_Course).getVisibility());
		courses.performItemClick(row, 0, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(551, detail.getIntExtra("EXTRA_FRAGMENT", -1));
		assertEquals("301", detail.getStringExtra("TeacherID"));
		assertEquals("1101", detail.getStringExtra("CourseID"));
		// The buy button inside the row starts its own screen, separately from a tap on the row.
		row.findViewById(R.id.btn_center_course_buy).performClick();
		Intent buy = shadowOf(a).getNextStartedActivity();
		assertEquals(261, buy.getIntExtra("EXTRA_FRAGMENT", -1));
		assertEquals("0", buy.getStringExtra("CourseType"));
		assertEquals("1101", buy.getStringExtra("CourseID"));

		// A centre with more than 15 courses shows 15 and the link to all of them (550).
		List<JSONObject> store = server.getStore().courses;
		// Course 1103 is cloned as the model for the extra courses, and the centre opened below
		// ends with 16 courses: 1103 plus the 15 copies.
		JSONObject model = server.getStore().course("1103");
		// i runs 1 to 15, adding ids 1301 to 1315 named 自习班1 to 自习班15; the centre shows 15 of the
		// 16, and index 15 on the all-courses screen is id 1315.
		for (int i = 1; i < 16; i++) {
			JSONObject extra = (JSONObject) model.clone();
			extra.put("id", 1300 + i);
			extra.put("name", "自习班" + i);
			store.add(extra);
		}
		// The store is shared by the tests, so the additions are removed even when an assertion
		// fails.
		try {
			AgentActivity b = centre(main, "课外喵海珠中心");
			b.findViewById(R.id.center_detail_couse_rl).performClick();
			list(b, R.id.lv_center_course, 15);
			assertEquals(View.VISIBLE, b.findViewById(R.id.tv_center_all_Course).getVisibility());
			b.findViewById(R.id.tv_center_all_Course).performClick();
			AgentActivity all = open(b, 550);
			assertEquals("共16门课程", ((TextView) all.findViewById(R.id.action_bar_titlebar_right_bt)).getText().toString());
			ListView list = (ListView) all.findViewById(R.id.lv_teacher_allCourse);
			assertEquals(16, list.getAdapter().getCount());
			View last = list.getAdapter().getView(15, null, list);
			assertEquals("自习班15", text(last, R.id.tv_course_name));
			list.performItemClick(last, 15, 15);
			assertEquals("1315", shadowOf(all).getNextStartedActivity().getStringExtra("CourseID"));
			last.findViewById(R.id.btn_center_course_buy).performClick();
			buy = shadowOf(all).getNextStartedActivity();
			assertEquals(261, buy.getIntExtra("EXTRA_FRAGMENT", -1));
			// A buy from the all-courses screen carries the centre id, here 203.
			assertEquals("203", buy.getStringExtra("CenterID"));
			assertEquals("1315", buy.getStringExtra("CourseID"));
		} finally {
			// The bounds are exclusive, so this removes exactly ids 1301 to 1315 and leaves the
			// original courses.
			store.removeIf(c -> c.getIntValue("id") > 1300 && c.getIntValue("id") < 1316);
		}
	}

	@Test
	public void aCentresRooms() throws Exception {
		AgentActivity a = centre(home(false), "课外喵天河中心");
		a.findViewById(R.id.center_detail_site_rl).performClick();
		ListView rooms = list(a, R.id.lv_center_site, 2);
		View first = rooms.getAdapter().getView(0, null, rooms);
		assertEquals("辅导室A", text(first, R.id.tv_site_name));
		assertEquals("辅导场地", text(first, R.id.tv_site_type));
		// A room without a price of its own shows this text instead of an amount.
		assertEquals("约课时可选", text(first, R.id.tv_site_price));
		View second = rooms.getAdapter().getView(1, null, rooms);
		assertEquals("自习室", text(second, R.id.tv_site_name));
		assertEquals("￥15", text(second, R.id.tv_site_price));
		assertEquals("08:00~22:00", text(second, R.id.tv_study_time));
		assertEquals("40", text(second, R.id.tv_site_num));
	}

	@Test
	public void theCentresAddressOnAMap() throws Exception {
		AgentActivity a = centre(home(false), "课外喵天河中心");
		// Read before the map opens; the map screen must show the same distance text.
		String distance = text(a, R.id.tv_center_distance);
		a.findViewById(R.id.linear_center_add).performClick();
		AgentActivity map = open(a, 553);
		assertEquals("天河区天河路228号", text(map, R.id.tv_address));
		assertEquals(distance, text(map, R.id.tv_distance));
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mMapView)).getMap();
		waitFor(() -> baiduMap.getMarkers().size() == 1);
		assertEquals(23.1352, baiduMap.getMarkers().get(0).getPosition().latitude, 1e-9);
		assertEquals(113.3280, baiduMap.getMarkers().get(0).getPosition().longitude, 1e-9);
		// The zoom goes from z to z+1 after the first click, back to z after one zoom-out and down
		// to z-1 after the second.
		float zoom = baiduMap.getMapStatus().zoom;
		map.findViewById(R.id.btMapZoomIn).performClick();
		assertEquals(zoom + 1, baiduMap.getMapStatus().zoom, 0.01);
		map.findViewById(R.id.btMapZoomOut).performClick();
		map.findViewById(R.id.btMapZoomOut).performClick();
		assertEquals(zoom - 1, baiduMap.getMapStatus().zoom, 0.01);
	}

	/**
	 * Adds or removes a package named com.tencent.mm in the shadow package manager, which is what
	 * the app's installed check sees.
	 */
	private static void installWeChat(boolean installed) {
		Application app = RuntimeEnvironment.getApplication();
		if (installed) {
			PackageInfo weChat = new PackageInfo();
			weChat.packageName = "com.tencent.mm";
			shadowOf(app.getPackageManager()).installPackage(weChat);
		} else {
			shadowOf(app.getPackageManager()).removePackage("com.tencent.mm");
		}
	}

	@Test
	public void shareACentreToWeChatOrBySms() throws Exception {
		installWeChat(true);
		AgentActivity a = centre(home(false), "课外喵天河中心");
		// Counts from the size before, so requests recorded earlier in the run do not change the
		// checks.
		int before = WXAPIFactory.getRequests().size();
		a.findViewById(R.id.center_detail_title_share_iv).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		share.findViewById(R.id.rel_friend).performClick();
		// Choosing a target closes the share dialog.
		assertFalse(share.isShowing());
		assertEquals(before + 1, WXAPIFactory.getRequests().size());
		// Index before is the first request this test added.
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getRequests().get(before);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("我在【课外喵】发现了课外喵天河中心", req.message.title);
		a.findViewById(R.id.center_detail_title_share_iv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rel_CircleFriends).performClick();
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WXAPIFactory.getRequests().get(before + 1)).scene);
		a.findViewById(R.id.center_detail_title_share_iv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rel_message).performClick();
		// The SMS choice starts an ACTION_SENDTO intent whose sms_body names the centre.
		Intent sms = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body").contains("课外喵天河中心"));
		// Without WeChat on the device nothing is sent and the user is told.
		installWeChat(false);
		a.findViewById(R.id.center_detail_title_share_iv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rel_friend).performClick();
		assertEquals("您还未安装微信客户端", lastToast());
		// Still two requests: the third share sent nothing.
		assertEquals(before + 2, WXAPIFactory.getRequests().size());
	}

	@Test
	public void askTheCentresContact() throws Exception {
		MainTabActivity main = home(true);
		// Read after signing in, so the friend record below can be matched to this user.
		String user = UserACache.getInstance().getId();
		AgentActivity a = centre(main, "课外喵天河中心");
		a.findViewById(R.id.btn_center_detail_ask_teacher).performClick();
		Intent chat = shadowOf(a).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("k301", chat.getStringExtra("HX_account"));
		assertEquals("301", chat.getStringExtra("friendId"));
		assertEquals("天河中心小喵", chat.getStringExtra("friendName"));
		// The centre's contact is added to the user's friends on the server in the background, so
		// this waits for the pair to appear in the store.
		waitFor(() -> server.getStore().friends.stream()
				.anyMatch(f -> f.getString("user").equals(user) && f.getString("friend").equals("301")));
		// The chat screen is built from the same intent, and its title is the friendName extra.
		ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
		assertEquals("天河中心小喵", text(screen, R.id.chat_title));
	}

	@Test
	public void favouriteACentreIsNotOpenYet() throws Exception {
		AgentActivity a = centre(home(true), "课外喵天河中心");
		a.findViewById(R.id.center_detail_colle_layout).performClick();
		assertEquals("功能未开放", lastToast());
		// No screen is started for a favourite while the feature is closed.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void loggedOutAskFavouriteAndBuyGoToLogin() throws Exception {
		AgentActivity a = centre(home(false), "课外喵天河中心");
		a.findViewById(R.id.btn_center_detail_ask_teacher).performClick();
		// Logged out, ask, favourite and buy each start the screen with key 1 instead of their own
		// action.
		assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("EXTRA_FRAGMENT", -1));
		a.findViewById(R.id.center_detail_colle_layout).performClick();
		assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("EXTRA_FRAGMENT", -1));
		a.findViewById(R.id.center_detail_couse_rl).performClick();
		ListView courses = list(a, R.id.lv_center_course, 1);
		courses.getAdapter().getView(0, null, courses).findViewById(R.id.btn_center_course_buy).performClick();
		assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("EXTRA_FRAGMENT", -1));
	}

	@Test
	public void aCityWithoutCentresAndAnUnknownCentre() throws Exception {
		MainTabActivity main = home(false);
		// The city picker stores the chosen city's ids; the list asks for that city.
		CityACache.getInstance().put("provinceId", "440000");
		CityACache.getInstance().put("cityId", "440300");
		// rel_tuoGuang opens the list for its category in the chosen city, which has no stored
		// centres.
		homeTab(main).getView().getRootView().findViewById(R.id.rel_tuoGuang).performClick();
		AgentActivity list = open(main, 530);
		waitFor(() -> list.findViewById(R.id.feame_not_data).getVisibility() == View.VISIBLE);
		assertEquals(0, rows((ListView) list.findViewById(R.id.xPullDownListView1)).getCount());
		Bundle bundle = new Bundle();
		bundle.putString("centerId", "999");
		// The centre screen is opened straight from an intent for id 999, which is not in the
		// store. The server's answer arrives later, so the test waits for the toast instead of
		// asserting at once.
		Robolectric.buildActivity(AgentActivity.class, Run.doAgentIntent(main, 529, bundle)).setup();
		waitFor(() -> "中心不存在".equals(lastToast()));
	}
}
