/*
 * Robolectric tests that drive the home tab of MainTabActivity and every screen it opens through
 * AgentActivity: city choice, the nearby centre list, the carousel, subject categories, keyword
 * search, sorting and filtering of results, and QR scanning. Each test starts the main screen and
 * clicks real views. It then takes the intent the shadow recorded, checks its EXTRA_FRAGMENT key
 * and extras, and builds the next AgentActivity from that intent with open(), so screens chain as
 * the system would chain them. Screens opened for result hand their answer back through answer(),
 * using the request kept in the request field. The city cache is emptied before each test.
 */
package com.vellabex.app;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.vellabex.app.activity.AgentActivity;
import com.vellabex.app.activity.MainTabActivity;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.dialog.PublicPromptDialog;
import com.vellabex.app.activity.fragment.HomeFragment;
import com.vellabex.app.activity.fragment.home.AdvertisementFragment;
import com.vellabex.app.activity.fragment.home.CaptureFragment;
import com.vellabex.app.activity.fragment.home.CenterDetailFragment;
import com.vellabex.app.activity.fragment.home.CutCityFragment;
import com.vellabex.app.activity.fragment.home.SearchFragment;
import com.vellabex.app.activity.fragment.home.SearchResultFragment;
import com.vellabex.app.activity.fragment.home.SubjectFragment;
import com.vellabex.app.activity.fragment.home.TeacherDetailFragment;
import com.vellabex.app.activity.view.FlowView;
import com.vellabex.app.utils.ACache;
import com.vellabex.app.utils.CityACache;
import com.vellabex.app.utils.UserACache;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** The home tab, city, carousel, subjects, search, results and filters, QR scan. */
public class HomeSearchTest extends AppTestBase {

	/**
	 * The main screen of the current test, set by startHome or directly; home() and homeView read
	 * every home lookup through it.
	 */
	private MainTabActivity main;

	@Before
	public void freshState() {
		// The city cache keeps its values between tests, so a city stored by one test, such as the
		// hand-picked switch, could change what the next test's home tab shows and searches.
		CityACache.getInstance().clear();
	}

	// ---------- helpers ----------

	private static BaseFragment fragmentOf(Activity activity) {
		// Each screen opened here hosts its fragment in the content_fragment container; the cast
		// fails if the activity is not an AgentActivity.
		return (BaseFragment) ((AgentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content_fragment);
	}

	private HomeFragment home() {
		// Looked up on every call, so callers get the fragment now in the container rather than
		// one held from earlier.
		return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
	}

	private View homeView(int id) {
		// Lookups are scoped to the home fragment's view rather than the whole window; a fragment
		// without a view yet gives a NullPointerException.
		return home().getView().findViewById(id);
	}

	/** The main screen as the launcher opens it, once the home tab shows the located data. */
	private void startHome() throws Exception {
		// setup() takes the activity through create, start, resume and visible, so the home
		// fragment and its views exist before the wait below reads them.
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// Rows in the centre list mark the end of loading, so tests calling this can read the home
		// data at once.
		waitFor(() -> rows((ListView) homeView(R.id.xHomeListView1)) > 0);
	}

	private static Adapter inner(AdapterView<?> list) {
		Adapter adapter = list.getAdapter();
		// A list with header or footer rows wraps its adapter in a HeaderViewListAdapter whose
		// count includes those rows; unwrapping makes rows() count and row(i) index data rows
		// only, so row 0 is the first item, never a header.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static int rows(AdapterView<?> list) {
		return inner(list).getCount();
	}

	/** Row i as its adapter makes it, with the listeners the adapter sets. */
	private static View row(AdapterView<?> list, int i) {
		// Passing null as convertView makes the adapter build a fresh view, so the row exists even
		// when the list was never laid out.
		return inner(list).getView(i, null, list);
	}

	private static String text(View view, int id) {
		// The id must name a TextView inside that view: another widget type gives a
		// ClassCastException and a missing id a NullPointerException.
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The texts with that id of every row, in order. */
	private static List<String> column(AdapterView<?> list, int id) {
		List<String> out = new ArrayList<String>();
		// An empty adapter gives an empty list; each row is built fresh through row().
		for (int i = 0; i < rows(list); i++) {
			out.add(text(row(list, i), id));
		}
		return out;
	}

	/** The screen the activity asked for, opened as the system opens it. */
	private static AgentActivity open(Intent intent) {
		// Every screen in these tests goes through AgentActivity; an intent for another class
		// fails here instead of building the wrong activity.
		assertEquals(AgentActivity.class.getName(), intent.getComponent().getClassName());
		AgentActivity a = Robolectric.buildActivity(AgentActivity.class, intent).setup().get();
		// Idling the main looper runs the work the new screen posted during setup, so its views
		// are filled when the caller reads them.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private static Intent next(Activity a) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each call yields
		// the next start; null when nothing was started, which makes the caller's next read fail.
		return shadowOf(a).getNextStartedActivity();
	}

	private static Intent nextForResult(Activity a) {
		// Only starts made for result land in this queue; the intent is returned so answer() can
		// pass it back and the caller can match its request code.
		return shadowOf(a).getNextStartedActivityForResult().intent;
	}

	/** Hands the answer of a screen opened for result back to its caller. */
	private static void answer(Activity caller, Intent request, AgentActivity callee) {
		// The callee must have finished after setting its result, so the code and data read next
		// are final.
		assertTrue(callee.isFinishing());
		// receiveResult matches the request intent to its recorded request code and calls the
		// caller's onActivityResult, which is how a chosen city or filter reaches the caller.
		shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
	}

	private static void click(View view) {
		// performClick returns false when the view has no click listener, so a view that ignores
		// clicks fails here; idling afterwards runs the work the click posted.
		assertTrue(view.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void clickRight(AgentActivity a) {
		// The right slot of the title bar holds the search button on both the search screen and
		// the result screen.
		click(a.findViewById(R.id.action_bar_titlebar_right_layout));
	}

	private static PopupWindow popup() {
		// The latest popup shown in the application; callers must have just clicked a tab that
		// opens one, else this is an older popup or null.
		return shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** A finger pulling the list down from its top and letting go. */
	private static void pullDown(ListView list) {
		View root = list.getRootView();
		// Touch events only scroll a list that has a size, so the whole window is measured and
		// laid out at 480 by 800 pixels first.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		long t = SystemClock.uptimeMillis();
		// Down at y 10, nine moves every 50 px from 60 to 460, up at 460: a 450 px pull over 500
		// ms, with rising event times so the list sees a drag and not a tap.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 60; y <= 460; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 460, 0));
	}

	/** A keyword search as the home tab starts it: the search screen, its box and its button. */
	private AgentActivity search(String keyword) throws Exception {
		// Goes through the home tab's own search entry, so the search runs on the same path a user
		// takes and with the city the home tab has set.
		click(homeView(R.id.home_search_layout));
		AgentActivity search = open(next(main));
		((EditText) search.findViewById(R.id.et_search)).setText(keyword);
		clickRight(search);
		// The search screen starts the result screen with a plain start, not for result.
		AgentActivity a = open(next(search));
		// A keyword with no hits would not satisfy this wait, so callers pass words that find
		// rows.
		waitFor(() -> rows(resultList(a)) > 0);
		return a;
	}

	private static ListView resultList(Activity a) {
		return (ListView) a.findViewById(R.id.XLv_searchResult);
	}

	private static List<String> names(Activity a) {
		// Teacher and centre rows both put their name in tv_teacherName, so centre names appear in
		// these lists too.
		return column(resultList(a), R.id.tv_teacherName);
	}

	// ---------- jobs ----------

	@Test
	public void homeShowsNearbyCentresAndStarTeachersRefreshesAndOpensThem() throws Exception {
		startHome();
		// With the cache emptied, the home tab takes its city from the location fix and stores the
		// city id.
		assertEquals("广州", text(home().getView(), R.id.tv_currentCity));
		assertEquals("440100", CityACache.getInstance().get("cityId"));
		ListView centres = (ListView) homeView(R.id.xHomeListView1);
		assertEquals(3, rows(centres));
		assertEquals("课外喵天河中心", text(row(centres, 0), R.id.tv_centerName));
		assertTrue(text(row(centres, 0), R.id.tv_distance).endsWith("km"));
		AbsListView teachers = (AbsListView) homeView(R.id.home_MyGridview);
		assertEquals(asList("王芳", "李强", "张伟"), column(teachers, R.id.tv_teacherName));
		assertEquals(3, ((FlowView) homeView(R.id.flowView1)).getViewsCount());
		assertEquals(View.VISIBLE, homeView(R.id.tv_activity_day).getVisibility());

		// The user walks to Yuexiu and pulls the list: the nearest centre follows.
		Location moved = new Location(LocationManager.GPS_PROVIDER);
		moved.setLatitude(23.1270);
		moved.setLongitude(113.2700);
		LocationManager manager = (LocationManager) main.getSystemService(Activity.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, moved);
		// Lets two seconds of main-looper time pass after the fix changes, so timers posted on the
		// looper run before the pull.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		pullDown(centres);
		// The row is rebuilt on each check, so the wait sees the adapter's newest data.
		waitFor(() -> "课外喵越秀中心".equals(text(row(centres, 0), R.id.tv_centerName)));

		// Clicking the fresh row works because the adapter sets the click listener on the row
		// itself.
		click(row(centres, 0));
		Intent centre = next(main);
		// The key decides which fragment AgentActivity shows, as the instanceof check after
		// opening confirms.
		assertEquals(529, centre.getIntExtra("EXTRA_FRAGMENT", -1));
		assertEquals("202", centre.getStringExtra("centerId"));
		assertTrue(fragmentOf(open(centre)) instanceof CenterDetailFragment);
		click(row(teachers, 1));
		Intent teacher = next(main);
		assertEquals(274, teacher.getIntExtra("EXTRA_FRAGMENT", -1));
		assertEquals("102", teacher.getStringExtra("TeacherID"));
		assertTrue(fragmentOf(open(teacher)) instanceof TeacherDetailFragment);
	}

	@Test
	public void acceptingTheLocatedCitySwitchesToIt() throws Exception {
		CityACache.getInstance().put("currentCity", "深圳");
		CityACache.getInstance().put("cityId", "440300");
		startHome();
		Dialog dialog = null;
		// The last PublicPromptDialog shown is kept; if none was shown, dialog stays null and the
		// next line fails.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof PublicPromptDialog) {
				dialog = d;
			}
		}
		assertEquals("是否切换到定位城市（广州市)？", text(dialog.getWindow().getDecorView(), R.id.content_textview));
		// Until the prompt is confirmed, the label keeps the stored city.
		assertEquals("深圳", text(home().getView(), R.id.tv_currentCity));
		// Confirming rewrites the label and both cached values, and closes the dialog.
		click(dialog.findViewById(R.id.right_button_confirm));
		assertEquals("广州", text(home().getView(), R.id.tv_currentCity));
		assertEquals("广州", CityACache.getInstance().get("currentCity"));
		assertEquals("440100", CityACache.getInstance().get("cityId"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void switchingCityByHandRelabelsHomeAndScopesTheSearch() throws Exception {
		startHome();
		click(homeView(R.id.home_city_ll));
		// The city screen is started for result so its choice comes back to the home tab.
		Intent request = nextForResult(main);
		assertEquals(531, request.getIntExtra("EXTRA_FRAGMENT", -1));
		AgentActivity cut = open(request);
		assertTrue(fragmentOf(cut) instanceof CutCityFragment);
		assertEquals("广州", text(cut.getWindow().getDecorView(), R.id.tv_locationCity));
		AdapterView<?> grid = (AdapterView<?>) cut.findViewById(R.id.gridView_city);
		assertEquals(3, grid.getAdapter().getCount());
		// performItemClick calls the grid's item listener for position 1, the second city; that
		// click also finishes the city screen, as answer() requires.
		grid.performItemClick(row(grid, 1), 1, 1);
		answer(main, request, cut);
		assertEquals("深圳", text(home().getView(), R.id.tv_currentCity));
		assertEquals("深圳", CityACache.getInstance().get("currentCity"));
		assertEquals("440300", CityACache.getInstance().get("cityId"));
		// A search now looks in Shenzhen only.
		assertEquals(asList("黄敏"), names(search("区")));
	}

	@Test
	public void aCarouselPictureOpensItsAdvertPage() throws Exception {
		startHome();
		FlowView carousel = (FlowView) homeView(R.id.flowView1);
		// setSelection moves the carousel to picture 1, so getSelectedView returns that picture's
		// view and the click hits it.
		carousel.setSelection(1);
		click(carousel.getSelectedView());
		Intent advert = next(main);
		assertEquals(516, advert.getIntExtra("EXTRA_FRAGMENT", -1));
		// The position extra carries the picture's index, matching the selection.
		assertEquals(1, advert.getIntExtra("position", -1));
		AgentActivity page = open(advert);
		assertTrue(fragmentOf(page) instanceof AdvertisementFragment);
		WebView web = (WebView) page.findViewById(R.id.webView1);
		// Only the end of the URL is checked, so the test does not depend on the host the app
		// points at.
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/static/html/about/"));
	}

	@Test
	public void subjectsByCategoryOpenTheSubjectsResults() throws Exception {
		startHome();
		click(homeView(R.id.rel_coach_train));
		Intent subjects = next(main);
		assertEquals(514, subjects.getIntExtra("EXTRA_FRAGMENT", -1));
		assertEquals(1, subjects.getIntExtra("ctype", -1));
		AgentActivity a = open(subjects);
		assertTrue(fragmentOf(a) instanceof SubjectFragment);
		ListView categories = (ListView) a.findViewById(R.id.listView1);
		// Categories arrive after setup, so the test waits until the adapter has rows before
		// clicking.
		waitFor(() -> categories.getAdapter().getCount() > 0);
		AdapterView<?> courses = (AdapterView<?>) a.findViewById(R.id.gridView1);
		// Picking category 1 refills the course grid at once: the count is checked without a wait.
		categories.performItemClick(row(categories, 1), 1, 1);
		assertEquals(3, courses.getAdapter().getCount());
		courses.performItemClick(row(courses, 0), 0, 0);
		Intent result = next(a);
		assertEquals(517, result.getIntExtra("EXTRA_FRAGMENT", -1));
		assertEquals(1, result.getIntExtra("type", -1));
		assertEquals("初中数学", result.getStringExtra("subjectName"));
		AgentActivity list = open(result);
		waitFor(() -> rows(resultList(list)) > 0);
		// The TreeSet drops duplicates and sorts, so the check depends neither on the server's
		// order nor on a name appearing twice.
		assertEquals(asList("李强", "课外喵越秀中心"), new ArrayList<String>(new TreeSet<String>(names(list))));
	}

	@Test
	public void keywordSearchWithHintsKeepsTheLastQuery() throws Exception {
		startHome();
		click(homeView(R.id.home_search_layout));
		Intent search = next(main);
		assertEquals(515, search.getIntExtra("EXTRA_FRAGMENT", -1));
		// The saved query is removed before the search screen is created, so its hint list starts
		// hidden.
		ACache.get(main).remove("searchText");
		AgentActivity a = open(search);
		assertTrue(fragmentOf(a) instanceof SearchFragment);
		ListView hints = (ListView) a.findViewById(R.id.searchListView);
		assertEquals(View.GONE, hints.getVisibility());
		((EditText) a.findViewById(R.id.et_search)).setText("钢");
		// Typing part of a word shows hints; the check only needs one expected entry among them.
		waitFor(() -> hints.getVisibility() == View.VISIBLE && hints.getAdapter().getCount() > 0);
		assertTrue(column(hints, R.id.tv_searchText).contains("音乐钢琴"));
		((EditText) a.findViewById(R.id.et_search)).setText("钢琴");
		clickRight(a);
		Intent result = next(a);
		assertEquals(517, result.getIntExtra("EXTRA_FRAGMENT", -1));
		// A keyword search sends type 0, the category search type 1 and the star-teacher list type
		// 2.
		assertEquals(0, result.getIntExtra("type", -1));
		assertEquals("钢琴", result.getStringExtra("subjectName"));
		assertTrue(a.isFinishing());
		// Reopening with the same intent builds a new screen, which now lists the query just sent
		// as its only hint.
		AgentActivity again = open(search);
		ListView kept = (ListView) again.findViewById(R.id.searchListView);
		assertEquals(View.VISIBLE, kept.getVisibility());
		assertEquals(asList("钢琴"), column(kept, R.id.tv_searchText));
		// Picking the kept hint starts the search directly, without the search button.
		kept.performItemClick(row(kept, 0), 0, 0);
		assertEquals("钢琴", next(again).getStringExtra("subjectName"));
	}

	@Test
	public void resultsSortReSearchLoadMoreAndOpenRows() throws Exception {
		startHome();
		AgentActivity a = search("区");
		// Eight rows in the located city; the load-more check below expects the same eight.
		assertEquals(8, rows(resultList(a)));
		click(a.findViewById(R.id.tab_radio0));
		ListView sorts = (ListView) popup().getContentView().findViewById(R.id.listView1);
		// Row 5 of the sort popup reorders the results and renames the tab; the wait checks the
		// first name expected under that order.
		sorts.performItemClick(row(sorts, 5), 5, 5);
		waitFor(() -> "课外喵海珠中心".equals(names(a).get(0)));
		assertEquals("价格升序", text(a.getWindow().getDecorView(), R.id.radio0));
		// The second tab reorders again, so the first row moves away from that centre.
		click(a.findViewById(R.id.tab_radio1));
		waitFor(() -> !"课外喵海珠中心".equals(names(a).get(0)));
		// The footer asks for page 2, which is empty: the rows stay and paging stops.
		View more = a.findViewById(R.id.xlistview_footer_content);
		click(more);
		// A hidden footer means no further page will be asked for.
		waitFor(() -> more.getVisibility() == View.GONE);
		assertEquals(8, rows(resultList(a)));
		((EditText) a.findViewById(R.id.et_search)).setText("钢琴");
		clickRight(a);
		waitFor(() -> names(a).equals(asList("陈静")));
		ListView list = resultList(a);
		// Position 1 is passed for data row 0, since the list's own positions count its header row
		// first.
		list.performItemClick(row(list, 0), 1, 1);
		Intent teacher = next(a);
		assertEquals(274, teacher.getIntExtra("EXTRA_FRAGMENT", -1));
		assertEquals("103", teacher.getStringExtra("TeacherID"));
		((EditText) a.findViewById(R.id.et_search)).setText("自习");
		clickRight(a);
		waitFor(() -> names(a).equals(asList("课外喵海珠中心")));
		// The same list object is reused; after the new search its adapter holds a centre, so the
		// click opens a centre page instead.
		list.performItemClick(row(list, 0), 1, 1);
		Intent centre = next(a);
		assertEquals(529, centre.getIntExtra("EXTRA_FRAGMENT", -1));
		assertEquals("203", centre.getStringExtra("centerId"));
		// A search that finds nothing hides the last search's rows.
		((EditText) a.findViewById(R.id.et_search)).setText("围棋");
		clickRight(a);
		// The empty notice shows and the list hides rather than keeping the earlier rows.
		waitFor(() -> a.findViewById(R.id.tv_not).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
		// Sent with no limits, the empty search shows no row of the last one.
		click(a.findViewById(R.id.tab_radio2));
		click(popup().getContentView().findViewById(R.id.btn_send_condition));
		// The adapter itself holds no rows, not just a hidden list.
		assertEquals(0, rows(list));
	}

	/**
	 * Request of the filter screen opened last by filterScreen; answer() must get this same
	 * intent, so only one filter screen is handled at a time.
	 */
	private Intent request;

	/** Opens the filter screen the popup row asks for; answer(...) hands its answer back. */
	private AgentActivity filterScreen(AgentActivity results, int rowId, int key) {
		// The filter popup must already be showing; its row starts the filter screen for result.
		click(popup().getContentView().findViewById(rowId));
		request = nextForResult(results);
		assertEquals(key, request.getIntExtra("EXTRA_FRAGMENT", -1));
		return open(request);
	}

	private static void tickRow(AdapterView<?> list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			// Every row whose label equals name is ticked; no match ticks nothing.
			if (name.equals(text(row, R.id.item_tv))) {
				((CheckBox) row.findViewById(R.id.item_cb)).setChecked(true);
			}
		}
	}

	@Test
	public void filtersByAreaWeekdayPriceAndOwnBrand() throws Exception {
		startHome();
		AgentActivity a = search("区");
		click(a.findViewById(R.id.tab_radio2));
		View pop = popup().getContentView();

		AgentActivity area = filterScreen(a, R.id.rel_teachAddress, 518);
		tickRow((AdapterView<?>) area.findViewById(R.id.listview_address), "天河区");
		click(area.findViewById(R.id.btn_address_ensure));
		answer(a, request, area);
		// The chosen area shows in the popup before the search is sent.
		assertEquals("天河区", text(pop, R.id.tv_teach_address));
		click(pop.findViewById(R.id.btn_send_condition));
		assertEquals(asList("课外喵天河中心", "王芳", "刘洋"), names(a));

		click(a.findViewById(R.id.tab_radio2));
		AgentActivity price = filterScreen(a, R.id.rel_teachPrice, 520);
		((EditText) price.findViewById(R.id.editText1)).setText("150");
		((EditText) price.findViewById(R.id.editText2)).setText("100");
		// The lower field holds 150 and the higher 100; the label checked next lists 100 first, so
		// the screen puts the bounds in order.
		click(price.findViewById(R.id.btn_sure));
		answer(a, request, price);
		// Each price has one decimal, and the two are joined by tab, dash, tab.
		assertEquals("100.0元\t-\t150.0元", text(pop, R.id.tv_chosse_price));

		// The popup is still showing, so no tab click is needed before the next filter row.
		AgentActivity week = filterScreen(a, R.id.rel_studyTime, 519);
		tickRow((AdapterView<?>) week.findViewById(R.id.listview_screen), "周六");
		click(week.findViewById(R.id.btn_ensure));
		answer(a, request, week);
		assertEquals("周六", text(pop, R.id.tv_study_time));
		((CheckBox) pop.findViewById(R.id.cb_isKWM)).setChecked(true);
		click(pop.findViewById(R.id.btn_send_condition));
		// Area, price, weekday and own brand are sent together; only one teacher meets all of
		// them.
		assertEquals(asList("王芳"), names(a));
		ListView list = resultList(a);
		list.performItemClick(row(list, 0), 1, 1);
		assertEquals("101", next(a).getStringExtra("TeacherID"));
	}

	@Test
	public void starTeachersOfThisPeriod() throws Exception {
		startHome();
		click(homeView(R.id.btn_more_allStarTeacher));
		Intent stars = next(main);
		assertEquals(517, stars.getIntExtra("EXTRA_FRAGMENT", -1));
		// The star-teacher button reuses the result screen with type 2, whose title changes to
		// match.
		assertEquals(2, stars.getIntExtra("type", -1));
		AgentActivity a = open(stars);
		assertTrue(fragmentOf(a) instanceof SearchResultFragment);
		waitFor(() -> rows(resultList(a)) > 0);
		assertEquals("本期名师", text(a.getWindow().getDecorView(), R.id.action_bar_titlebar_title));
		assertEquals(asList("张伟", "李强", "王芳"), new ArrayList<String>(new TreeSet<String>(names(a))));
	}

	/** An NV21 camera frame (luminance plane, then neutral colour) showing the QR code of text. */
	private static byte[] qrFrame(String text, int width, int height) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
		// NV21 holds width*height luminance bytes, then half as many chroma bytes: 640 by 480
		// gives 307200 plus 153600, 460800 bytes.
		byte[] frame = new byte[width * height * 3 / 2];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Dark modules become 0 and light ones 255; the matrix has the frame's size
				// because those sizes were passed to encode.
				frame[y * width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
			}
		}
		// Chroma bytes of 128 carry no colour, so the decoder sees only the grey levels.
		java.util.Arrays.fill(frame, width * height, frame.length, (byte) 128);
		return frame;
	}

	@Test
	public void scanningAQrCodeOpensItsPage() throws Exception {
		startHome();
		// Logged out first, so the scan button must open sign-in (key 1) instead of the scanner.
		UserACache.getInstance().logout(main);
		click(homeView(R.id.home_saomao_ll));
		assertEquals(1, next(main).getIntExtra("EXTRA_FRAGMENT", -1));
		signIn(main, "13900000016", "pass16");
		click(homeView(R.id.home_saomao_ll));
		Intent scan = next(main);
		assertEquals(521, scan.getIntExtra("EXTRA_FRAGMENT", -1));
		AgentActivity a = open(scan);
		CaptureFragment capture = (CaptureFragment) fragmentOf(a);
		SurfaceView preview = (SurfaceView) a.findViewById(R.id.capture_preview);
		SurfaceHolder holder = preview.getHolder();
		// The callback list is copied so changes to it during surfaceCreated cannot break the
		// loop.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(
				shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
			// No real surface is ever created here, so surfaceCreated is called by hand to let the
			// fragment open the camera and start its preview.
			callback.surfaceCreated(holder);
		}
		// mCamera is a private field of the fragment, read by reflection.
		Camera camera = ReflectionHelpers.getField(capture, "mCamera");
		assertNotNull(camera);
		assertTrue(shadowOf(camera).isPreviewing());
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A frame without a code asks for the next one (a one-shot callback is used up by its frame).
		shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
		// Clearing the callback lets the wait below see whether the fragment sets itself again.
		camera.setOneShotPreviewCallback(null);
		// previewCallback is the shadow's private field; it equals the fragment only after the
		// fragment asks for another frame.
		waitFor(() -> ReflectionHelpers.getField(shadowOf(camera), "previewCallback") == capture);
		assertNull(shadowOf(a).peekNextStartedActivity());
		String url = "http://url.appserver.example/static/html/about/";
		// The frame is built at the preview size, so the decoder reads it with the dimensions it
		// expects.
		shadowOf(camera).invokePreviewCallback(qrFrame(url, size.width, size.height));
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent page = next(a);
		assertEquals(516, page.getIntExtra("EXTRA_FRAGMENT", -1));
		// A scanned code opens the advert page at position 10, with the decoded text as codeUrl.
		assertEquals(10, page.getIntExtra("position", -1));
		assertEquals(url, page.getStringExtra("codeUrl"));
		assertTrue(a.isFinishing());
		// Finishing the scan screen also releases the camera.
		assertTrue(shadowOf(camera).isReleased());
		WebView web = (WebView) open(page).findViewById(R.id.webView1);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
	}

	// ---------- rules, input checks and error paths ----------

	@Test
	public void homeWaitsForAFixAndOffersARetryWhenTheServerFails() throws Exception {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Activity.LOCATION_SERVICE);
		// The current fix is saved so it can be given back later in this test.
		Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Without a fix the city screen is refused with a toast and nothing is started.
		click(homeView(R.id.home_city_ll));
		assertEquals("正在定位, 请稍候...", lastToast());
		assertNull(shadowOf(main).peekNextStartedActivityForResult());
		ListView centres = (ListView) homeView(R.id.xHomeListView1);
		// A pull without a fix loads no rows.
		pullDown(centres);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0, rows(centres));

		// The fix comes while the server is unreachable: the network error prompt offers a retry.
		System.setProperty("http.proxyPort", "1");
		// Requests made while the fix arrives go to proxy port 1 and fail; finally restores the
		// test server's port even if the wait fails, so later tests reach it.
		try {
			shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
			waitFor(() -> homeView(R.id.layout_bar_netword_error_prompt).getVisibility() == View.VISIBLE);
		} finally {
			System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		}
		assertEquals(0, rows(centres));
		// The retry reloads with the fix and the restored port, bringing back the three centres.
		click(homeView(R.id.layout_bar_netword_error_prompt).findViewById(R.id.btn_reset_data));
		waitFor(() -> rows(centres) == 3);
	}

	@Test
	public void searchBoxesRefuseAnEmptyQueryAndTheSavedQueryCanBeCleared() throws Exception {
		startHome();
		// A saved query is put in before the search screen opens, so it starts with a hint.
		ACache.get(main).put("searchText", "书法");
		click(homeView(R.id.home_search_layout));
		Intent intent = next(main);
		AgentActivity box = open(intent);
		((EditText) box.findViewById(R.id.et_search)).setText("  ");
		// A box holding only spaces counts as empty: a toast shows and no screen starts.
		clickRight(box);
		assertEquals("请输入搜索内容！", lastToast());
		assertNull(shadowOf(box).peekNextStartedActivity());
		// Clearing hides the hints and removes the saved query, so a new screen from the same
		// intent also starts without hints.
		click(box.findViewById(R.id.btn_clear));
		assertEquals(View.GONE, box.findViewById(R.id.searchListView).getVisibility());
		assertNull(ACache.get(box).getAsString("searchText"));
		assertEquals(View.GONE, open(intent).findViewById(R.id.searchListView).getVisibility());

		// The result screen's own box has its own empty-query message and keeps the previous rows.
		AgentActivity a = search("钢琴");
		((EditText) a.findViewById(R.id.et_search)).setText("");
		clickRight(a);
		assertEquals("搜索内容不能为空", lastToast());
		assertEquals(asList("陈静"), names(a));
	}

	@Test
	public void filtersWithoutLimitsKeepEveryRowAndAFilterMatchingNothingSaysSo() throws Exception {
		startHome();
		AgentActivity a = search("区");
		click(a.findViewById(R.id.tab_radio2));
		View pop = popup().getContentView();
		AgentActivity area = filterScreen(a, R.id.rel_teachAddress, 518);
		((CheckBox) area.findViewById(R.id.all_check)).setChecked(true);
		// Ticking every area counts as no limit.
		click(area.findViewById(R.id.btn_address_ensure));
		answer(a, request, area);
		AgentActivity week = filterScreen(a, R.id.rel_studyTime, 519);
		// Confirming without a choice also means no limit, for weekday and price alike.
		click(week.findViewById(R.id.btn_ensure));
		answer(a, request, week);
		AgentActivity price = filterScreen(a, R.id.rel_teachPrice, 520);
		click(price.findViewById(R.id.btn_sure));
		answer(a, request, price);
		assertEquals("不限", text(pop, R.id.tv_teach_address));
		assertEquals("不限", text(pop, R.id.tv_study_time));
		assertEquals("不限", text(pop, R.id.tv_chosse_price));
		click(pop.findViewById(R.id.btn_send_condition));
		// With no limits all eight rows of the search come back.
		assertEquals(8, names(a).size());

		// Own brand only drops the other teachers; a price nobody asks leaves nothing.
		((CheckBox) pop.findViewById(R.id.cb_isKWM)).setChecked(true);
		click(pop.findViewById(R.id.btn_send_condition));
		assertFalse(names(a).contains("李强"));
		// Own brand keeps six of the eight rows.
		assertEquals(6, names(a).size());
		// Back to no limits: every row of the search again, not only the last filter's.
		((CheckBox) pop.findViewById(R.id.cb_isKWM)).setChecked(false);
		click(pop.findViewById(R.id.btn_send_condition));
		assertEquals(8, names(a).size());
		((CheckBox) pop.findViewById(R.id.cb_isKWM)).setChecked(true);
		price = filterScreen(a, R.id.rel_teachPrice, 520);
		((EditText) price.findViewById(R.id.editText1)).setText("1000");
		((EditText) price.findViewById(R.id.editText2)).setText("1000");
		click(price.findViewById(R.id.btn_sure));
		answer(a, request, price);
		// Equal low and high prices show as one value.
		assertEquals("1000.0", text(pop, R.id.tv_chosse_price));
		click(pop.findViewById(R.id.btn_send_condition));
		// No own-brand row matches that price, so the empty notice replaces the list.
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_not).getVisibility());
		assertEquals(View.GONE, resultList(a).getVisibility());
	}
}
