/*
 * Robolectric tests of the Course tab: the list of upcoming lessons and packages, cancelling a
 * booked lesson, and booking a class time through the booking screens. courseTab signs a new user
 * in, lets a Setup create paid packages and bookings through the program's own HttpBizHelder
 * calls, and then opens the Course tab. call wraps one such request and waits for its parsed
 * answer. Screens are built from the intents the program started, recorded in opened, and given
 * their results back by giveBack; the @After method lets late background answers land and then
 * destroys the recorded screens. Rows are tapped after a forced layout so that the list has real
 * row views.
 */
package com.vellabex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.activity.ChatActivity;
import com.vellabex.app.activity.AgentActivity;
import com.vellabex.app.activity.MainTabActivity;
import com.vellabex.app.activity.fragment.CouseFragment;
import com.vellabex.app.activity.fragment.yueke.CouseListFragment;
import com.vellabex.app.activity.fragment.yueke.CouseYueKeFragment;
import com.vellabex.app.db.NewNoticeManage;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.info.OrderListsInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.DateUtil;
import com.vellabex.app.utils.Run;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.GregorianCalendar;
import java.util.function.Consumer;

/** My upcoming classes, cancel a booked lesson, book a class time. */
public class BookingTest extends AppTestBase {

	/**
	 * Added to the time in newMobile so that two numbers made within the same microsecond still
	 * differ.
	 */
	private static int nextMobile = 0;

	/**
	 * Parses the answer once it arrives; only onSuccess is handled, so a failed request leaves
	 * json null until waitFor times out after 15 s.
	 */
	private static final class Answer extends JsonCallBack {
		JSONObject json;

		@Override
		public void onSuccess(String result) {
			json = JSON.parseObject(result);
		}
	}

	/** One request through the program's own HttpBiz, and its answer. */
	private static JSONObject call(Consumer<Answer> request) throws Exception {
		Answer answer = new Answer();
		// The consumer makes the request with this Answer as its callback; the wait then runs the
		// looper until the answer is parsed.
		request.accept(answer);
		waitFor(() -> answer.json != null);
		return answer.json;
	}

	/** A fresh user with a paid package of hours of the course; returns the package as listed. */
	private static JSONObject paidPackage(Activity a, String uid, String courseId, int hours) throws Exception {
		// Orders the hours of the course, then marks the order paid directly in the server's
		// store; markPaid returns false when the order id is unknown.
		JSONObject order = call(cb -> HttpBizHelder.getInstance(a).doAddOrder(uid, courseId, String.valueOf(hours), "0", "0", cb));
		assertTrue(server.getStore().markPaid(order.getJSONObject("obj").getString("order_id")));
		JSONArray packs = call(cb -> HttpBizHelder.getInstance(a).doYueKeMessage(uid, cb)).getJSONArray("obj");
		// The first package listed; for a user with one package it is the package just paid.
		return packs.getJSONObject(0);
	}

	/** Books the first free slot of the package off-centre, as the booking screen sends it. */
	private static JSONObject bookFirstSlot(Activity a, String uid, JSONObject pack) throws Exception {
		// Asks for the free slots near the same coordinates as the device location AppTestBase
		// sets.
		JSONObject slots = call(cb -> HttpBizHelder.getInstance(a).doObtainYKTimeList(false, uid, pack.getString("tid"),
				pack.getString("course_id"), pack.getString("study_time_id"), "23.1291", "113.3245", cb)).getJSONObject("obj");
		JSONObject slot = slots.getJSONArray("time_list").getJSONObject(0);
		// Start and end of the slot, each formatted by getMinToChain and joined with a comma, in
		// the form the booking screen sends.
		String times = DateUtil.getMinToChain(slot.getString("tas")) + "," + DateUtil.getMinToChain(slot.getString("tae"));
		JSONObject booked = call(cb -> HttpBizHelder.getInstance(a).doSendYKMessage(false, uid, pack.getString("study_time_id"),
				times, DateUtil.getTimeToy(slot.getString("stt")), "0", "0", 2, "天河路1号", "13900000000", cb));
		// The server's message is the assertion text, so a refused booking shows why.
		assertTrue(booked.getString("msg"), booked.getBoolean("success"));
		return slot;
	}

	private static String newMobile() {
		// Microseconds of nanoTime plus the counter, kept to seven digits: with 123456789012 µs
		// and counter 0 the number is 13706789012; the 1370 prefix keeps these apart from
		// AccountTest's 1371 numbers.
		return String.format("1370%07d", (System.nanoTime() / 1000 + nextMobile++) % 10000000);
	}

	/** The main screen, signed in as a new user with what the set-up gives, on the Course tab. */
	private static MainTabActivity courseTab(Setup setup) throws Exception {
		// The Setup runs after the sign in, with the user's id, and before the tab is opened, so
		// the tab's first load already sees its packages.
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		String uid = signIn(main, newMobile(), "abc123");
		setup.run(main, uid);
		main.findViewById(R.id.main_tabbar2).performClick();
		return main;
	}

	private interface Setup {
		void run(Activity a, String uid) throws Exception;
	}

	/** Lets the screens' background loads of this test end within it (they post to the main looper). */
	@After
	public void settle() throws Exception {
		// waitFor here runs the looper for 1.5 s of wall time, so answers still under way are
		// handled before the screens go.
		long end = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > end);
		// Each screen is ended so that later answers find no live screen of this test.
		for (ActivityController<?> screen : opened) {
			screen.pause().stop().destroy();
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	@SuppressWarnings("unchecked")
	private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
		// getFragments can give null in the support library, which is treated as no fragments.
		for (Fragment f : fm.getFragments() == null ? new ArrayList<Fragment>() : fm.getFragments()) {
			if (type.isInstance(f)) {
				return (T) f;
			}
			// Depth first: the first match in this manager wins, then the first found inside an
			// added fragment's children.
			T child = f != null && f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
			if (child != null) {
				return child;
			}
		}
		return null;
	}

	/** Taps a list row as the user does: the row view the list shows at that position. */
	private static void tapRow(ListView list, int position) {
		// Laid out 480 by 2000 px so that the list makes row views; getChildAt counts from the
		// first visible row.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// The row view, position and id are passed as a real tap passes them, since the click
		// handler may read the view.
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A page of the Course tab, picked by its radio, once its list holds the given number of rows. */
	private static ListView page(MainTabActivity main, int radio, Class<? extends Fragment> type, int rows) throws Exception {
		CouseFragment tab = find(main.getSupportFragmentManager(), CouseFragment.class);
		// The tab's pages are child fragments made after its own view, so the list page is awaited
		// first.
		waitFor(() -> find(tab.getChildFragmentManager(), CouseListFragment.class) != null);
		tab.getView().findViewById(radio).performClick();
		ListView list = (ListView) find(tab.getChildFragmentManager(), type).getView().findViewById(R.id.xPullDownListView1);
		// The pull-down list's adapter counts two entries beyond the data, so a list with 2 data
		// rows has 4; data rows start at position 1.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - 2 == rows);
		return list;
	}

	private static View rowView(ListView list, int position) {
		// A fresh row view from the adapter, so its text reflects the current data without a
		// layout pass.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void upcomingClassesListWeekStripAndDetail() throws Exception {
		// One-element arrays let the Setup lambda hand back a value it cannot assign to a local.
		JSONObject[] slot = new JSONObject[1];
		MainTabActivity main = courseTab((a, uid) -> {
			slot[0] = bookFirstSlot(a, uid, paidPackage(a, uid, "1001", 4));
			paidPackage(a, uid, "1101", 20);
		});
		ListView list = page(main, R.id.rd_yueke_1, CouseListFragment.class, 2);
		// Newest package first: the centre course scheduled on weekdays, then the booked lesson.
		View weekly = rowView(list, 1);
		assertEquals("小学课后托管", text(weekly, R.id.tv_courseName));
		assertEquals("周一周二周三周四周五", text(weekly, R.id.tv_date));
		assertEquals("16:30开始", text(weekly, R.id.tv_start_time));
		assertEquals("共20课时", text(weekly, R.id.tv_total_time));
		View lesson = rowView(list, 2);
		// The list row shows characters 5 to 10 of this day string, the detail dialog its first
		// 11.
		String day = DateUtil.times(slot[0].getString("tas"));
		assertEquals("小学数学思维训练", text(lesson, R.id.tv_courseName));
		assertEquals(day.substring(5, 11), text(lesson, R.id.tv_date));
		assertEquals(DateUtil.getMinToChain(slot[0].getString("tas")) + "开始", text(lesson, R.id.tv_start_time));
		assertEquals("天河路1号", text(lesson, R.id.tv_study_add));
		tapRow(list, 2);
		View detail = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("小学数学思维训练", text(detail, R.id.tv_courseName));
		assertEquals("王芳", text(detail, R.id.tv_TeacherName));
		assertEquals(day.substring(0, 11), text(detail, R.id.tv_dialog_date));
		assertEquals("共1课程", text(detail, R.id.tv_dialog_time));
		assertEquals("天河路1号", text(detail, R.id.tv_dialog_add));
		// A booked lesson offers its rating action in the detail dialog.
		assertEquals("评价", text(detail, R.id.tv_go_comment));
		AdapterView<?> strip = (AdapterView<?>) detail.findViewById(R.id.horizontalListView1);
		// The strip holds one cell for the single booked slot, showing its end time.
		assertEquals(1, strip.getAdapter().getCount());
		View cell = strip.getAdapter().getView(0, null, strip);
		assertEquals(DateUtil.getMinToChain(slot[0].getString("tae")), text(cell, R.id.tv_ETime));
		detail.findViewById(R.id.iv_cancel).performClick();
		// The cancel icon only closes the dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The centre's course: its weekly times, no cancel button.
		tapRow(list, 1);
		detail = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("长期有效", text(detail, R.id.tv_dialog_date));
		assertEquals("共20课时", text(detail, R.id.tv_dialog_time));
		// The weekly course shows no cancel action, and its date reads as open-ended.
		assertEquals(View.GONE, detail.findViewById(R.id.tv_delete_course).getVisibility());
		ListView week = (ListView) detail.findViewById(R.id.myListView1);
		View days = week.getAdapter().getView(0, null, week);
		assertEquals("周一周二周三周四周五", text(days, R.id.tv_date));
		assertEquals("16:30-18:30", text(days, R.id.tv_studyTime));
	}

	@Test
	public void cancelABookedLesson() throws Exception {
		String[] user = new String[1];
		MainTabActivity main = courseTab((a, uid) -> {
			user[0] = uid;
			bookFirstSlot(a, uid, paidPackage(a, uid, "1001", 4));
		});
		ListView list = page(main, R.id.rd_yueke_1, CouseListFragment.class, 1);
		tapRow(list, 1);
		Dialog detail = ShadowDialog.getLatestDialog();
		detail.findViewById(R.id.tv_delete_course).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The first button of the prompt only closes it; the lesson is cancelled by the second
		// button below.
		confirm.findViewById(R.id.button1).performClick();
		assertFalse(confirm.isShowing());
		detail.findViewById(R.id.tv_delete_course).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		// The hour goes back to the package, as the toast says.
		waitFor(() -> "已取消约课, 退回1课时".equals(lastToast()));
		assertFalse(detail.isShowing());
		// The list page reloads with no data rows left.
		page(main, R.id.rd_yueke_1, CouseListFragment.class, 0);
		JSONObject pack = call(cb -> HttpBizHelder.getInstance(main).doYueKeMessage(user[0], cb)).getJSONArray("obj").getJSONObject(0);
		assertEquals(0, pack.getJSONArray("coming_list").size());
		// All 4 hours of the package are left again.
		assertEquals(4, pack.getIntValue("left_course"));
	}

	/** The secondary screens a test opened; they are ended after it. */
	private final List<ActivityController<?>> opened = new ArrayList<>();

	/** Opens the screen of an intent the program built, as Android does. */
	private AgentActivity open(Intent intent) {
		// Recorded so that @After pauses, stops and destroys it.
		ActivityController<AgentActivity> screen = Robolectric.buildActivity(AgentActivity.class, intent).setup();
		opened.add(screen);
		return screen.get();
	}

	private AgentActivity open(IntentForResult request) {
		return open(request.intent);
	}

	private static Fragment screen(AgentActivity a) {
		// AgentActivity hosts one fragment in content_fragment, which holds the screen's views.
		return a.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
	}

	/** Hands the result a screen finished with back to the screen that asked for it, by its request code. */
	private static void giveBack(Activity caller, IntentForResult request, Activity callee) {
		// Results are read from the callee only after it has finished, when setResult has run.
		assertTrue(callee.isFinishing());
		shadowOf(caller).callOnActivityResult(request.requestCode, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
		// The caller updates its form through posted work, so the looper runs before the form is
		// checked.
		idle();
	}

	private static void leftButton(AgentActivity a) {
		screen(a).getView().findViewById(R.id.action_bar_titlebar_left_layout).performClick();
	}

	/** Waits until a screen's first load is done: its progress dialog is gone. */
	private static void waitLoaded(Dialog progress) throws Exception {
		waitFor(() -> !progress.isShowing());
	}

	/** Taps the booking screen's row until the slot list has arrived and the next screen opens. */
	private static IntentForResult openFrom(AgentActivity a, int rowId) throws Exception {
		// The date row refuses until the slot list has loaded, so it is tapped again on each turn
		// of the wait; peek leaves the start queued for the get below.
		waitFor(() -> {
			screen(a).getView().findViewById(rowId).performClick();
			return shadowOf(a).peekNextStartedActivityForResult() != null;
		});
		return shadowOf(a).getNextStartedActivityForResult();
	}

	/** Picks the day of the slot in the calendar (moving to its month) and submits it. */
	private static void pickDate(AgentActivity a, String stt) throws Exception {
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(Long.parseLong(stt) * 1000);
		// The calendar pages count months from January 1901: March 2024 is (2024 - 1901) * 12 + 2
		// = 1478.
		int page = (day.get(Calendar.YEAR) - 1901) * 12 + day.get(Calendar.MONTH);
		Calendar today = Calendar.getInstance();
		// One tap to the right when the slot is not in the current month; the slot is taken to be
		// at most one month ahead.
		if (page != (today.get(Calendar.YEAR) - 1901) * 12 + today.get(Calendar.MONTH)) {
			screen(a).getView().findViewById(R.id.class_date_right_rl).performClick();
		}
		Fragment[] month = new Fragment[1];
		waitFor(() -> {
			// The pager makes page fragments as the looper runs, so it runs before each search.
			idle();
			for (Fragment f : screen(a).getChildFragmentManager().getFragments()) {
				// Keeps the last fragment whose page argument matches, leaving the earlier find
				// when this one differs.
				month[0] = f != null && f.getView() != null && f.getArguments().getInt("ARG_PAGE") == page ? f : month[0];
			}
			return month[0] != null;
		});
		GridView grid = (GridView) month[0].getView().findViewById(R.id.gridView1);
		Calendar first = new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), 1);
		// The grid's first column holds Sundays: for a month starting on a Wednesday, DAY_OF_WEEK
		// 4, day 10 is cell 3 + 9 = 12.
		int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DATE) - 1;
		grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
		screen(a).getView().findViewById(R.id.class_date_submit_bt).performClick();
	}

	@Test
	public void bookAClassTimeAtACentre() throws Exception {
		String[] user = new String[1];
		MainTabActivity main = courseTab((a, uid) -> {
			user[0] = uid;
			paidPackage(a, uid, "1001", 4);
		});
		ListView packs = page(main, R.id.rd_yueke_2, CouseYueKeFragment.class, 1);
		assertEquals("4", text(rowView(packs, 1), R.id.tv_remainimg_time));
		assertEquals("约课 >", text(rowView(packs, 1), R.id.tv_go_YK));
		tapRow(packs, 1);
		IntentForResult booking = shadowOf(main).getNextStartedActivityForResult();
		// The booking screen is chosen by this EXTRA_FRAGMENT value of the started intent.
		assertEquals(532, booking.intent.getIntExtra("EXTRA_FRAGMENT", -1));
		AgentActivity about = open(booking);
		View form = screen(about).getView();
		assertEquals("小学数学思维训练", text(form, R.id.class_subject_tv));
		// The form opens with the first radio checked; the other test picks the second by tapping
		// its row.
		assertTrue(((RadioButton) form.findViewById(R.id.radioButton1)).isChecked());

		IntentForResult dateAsk = openFrom(about, R.id.class_attend_date_ll);
		assertEquals(288, dateAsk.intent.getIntExtra("EXTRA_FRAGMENT", -1));
		// The slot list travels to the calendar as a serializable extra; the test turns it into
		// JSON to read the first slot.
		JSONObject slot = ((JSONObject) JSON.toJSON(dateAsk.intent.getSerializableExtra("YueKeTimeListInfo")))
				.getJSONArray("time_list").getJSONObject(0);
		AgentActivity date = open(dateAsk);
		pickDate(date, slot.getString("stt"));
		giveBack(about, dateAsk, date);
		assertEquals(DateUtil.getTimeToy(slot.getString("stt")), text(form, R.id.class_attend_date_tv));

		form.findViewById(R.id.class_attend_address_ll).performClick();
		IntentForResult centreAsk = shadowOf(about).getNextStartedActivityForResult();
		assertEquals(533, centreAsk.intent.getIntExtra("EXTRA_FRAGMENT", -1));
		AgentActivity centres = open(centreAsk);
		// Position 2 is the second centre in the list, whose address begins with 天河区.
		tapRow((ListView) screen(centres).getView().findViewById(R.id.sListView), 2);
		// The centre list hands its choice back when left with its left title-bar button.
		leftButton(centres);
		giveBack(about, centreAsk, centres);
		assertTrue(text(form, R.id.class_attend_address_tv).startsWith("天河区"));

		form.findViewById(R.id.class_attend_time_ll).performClick();
		Dialog times = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) times.findViewById(R.id.gridView1);
		// Picking grid cell 0 and pressing button1 takes the first time of the day, which is the
		// slot read above.
		grid.performItemClick(null, 0, 0);
		times.findViewById(R.id.button1).performClick();
		assertFalse(times.isShowing());
		assertEquals(DateUtil.getMinToChain(slot.getString("tas")) + "-" + DateUtil.getMinToChain(slot.getString("tae")),
				text(form, R.id.class_attend_time_tv));

		form.findViewById(R.id.class_submit_bt).performClick();
		// The answer to the booking comes later; its prompt is the dialog that has a
		// left_button_cancel.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.left_button_cancel) != null);
		Dialog done = ShadowDialog.getLatestDialog();
		done.findViewById(R.id.left_button_cancel).performClick();
		// Leaving the prompt by its cancel button finishes the booking screen, and its result
		// reaches the main screen.
		giveBack(main, booking, about);

		// The booking page reloads with the hour used, and the list page shows the lesson.
		waitFor(() -> "3".equals(text(rowView(packs, 1), R.id.tv_remainimg_time)));
		View lesson = rowView(page(main, R.id.rd_yueke_1, CouseListFragment.class, 1), 1);
		assertEquals(DateUtil.getMinToChain(slot.getString("tas")) + "开始", text(lesson, R.id.tv_start_time));
		// The message centre's newest booking notice carries the id the booking answered with.
		List<String> ids = NewNoticeManage.getInstance().getNewCouseNotice();
		// The newest notice id is the last entry of the list.
		String id = ids.get(ids.size() - 1);
		JSONObject notice = call(cb -> HttpBizHelder.getInstance(main).doObtainChatLists(user[0], "1", cb)).getJSONArray("obj").getJSONObject(0);
		// The server's newest message for the user is a booking notice with the same id.
		assertEquals(2, notice.getIntValue("mtype"));
		assertEquals(id, notice.getString("id"));
	}

	@Test
	public void bookAtAnotherAddressFromAnOrder() throws Exception {
		// Set up without courseTab, since this flow starts from an order's detail screen, not the
		// Course tab.
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		String uid = signIn(main, newMobile(), "abc123");
		paidPackage(main, uid, "1001", 4);
		// The first order of the user's list, paid just above; it is turned into the object the
		// detail screen reads from its arguments.
		JSONObject order = call(cb -> HttpBizHelder.getInstance(main).doObtainOrderLists(uid, "3", "1", cb))
				.getJSONObject("obj").getJSONArray("order_list").getJSONObject(0);
		Bundle args = new Bundle();
		args.putSerializable("OrderListsInfo", order.toJavaObject(OrderListsInfo.class));
		AgentActivity detail = open(Run.doAgentIntent(main, 264, args));
		// The order detail shows its booking button once it has loaded.
		waitFor(() -> screen(detail).getView().findViewById(R.id.btn_go_yueKe).isShown());
		screen(detail).getView().findViewById(R.id.btn_go_yueKe).performClick();
		// A plain start is listed among the starts for a result too (request code -1).
		IntentForResult yueKe = shadowOf(detail).getNextStartedActivityForResult();
		// The start for a result is the package list screen chosen by this EXTRA_FRAGMENT value.
		assertEquals(281, yueKe.intent.getIntExtra("EXTRA_FRAGMENT", -1));
		AgentActivity packs = open(yueKe);
		assertEquals("约课", ((TextView) screen(packs).getView().findViewById(R.id.action_bar_titlebar_title)).getText().toString());
		ListView list = (ListView) screen(packs).getView().findViewById(R.id.xPullDownListView1);
		// A count of 3 means one data row, the single package.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		tapRow(list, 1);
		AgentActivity about = open(shadowOf(packs).getNextStartedActivityForResult());
		// The booking screen shows a progress dialog while it loads; forms tapped before it is
		// gone are refused.
		waitLoaded(ShadowDialog.getLatestDialog());
		View form = screen(about).getView();
		// Tapping this row checks the second radio, the choice that leads to the address screen
		// instead of the centre list.
		form.findViewById(R.id.class_no_to_center_ll).performClick();
		assertTrue(((RadioButton) form.findViewById(R.id.radioButton2)).isChecked());
		IntentForResult dateAsk = openFrom(about, R.id.class_attend_date_ll);
		JSONObject slot = ((JSONObject) JSON.toJSON(dateAsk.intent.getSerializableExtra("YueKeTimeListInfo")))
				.getJSONArray("time_list").getJSONObject(0);
		AgentActivity date = open(dateAsk);
		pickDate(date, slot.getString("stt"));
		giveBack(about, dateAsk, date);

		form.findViewById(R.id.class_attend_address_ll).performClick();
		IntentForResult addressAsk = shadowOf(about).getNextStartedActivityForResult();
		// The address screen replaces the centre list once the second radio is checked.
		assertEquals(8529, addressAsk.intent.getIntExtra("EXTRA_FRAGMENT", -1));
		AgentActivity address = open(addressAsk);
		View where = screen(address).getView();
		// The first address line starts from the device location that AppTestBase gives.
		assertEquals("天河区体育西路", text(where, R.id.class_address_1_tv));
		where.findViewById(R.id.class_address_teacher_no_house_ll).performClick();
		where.findViewById(R.id.class_address_1_ll).performClick();
		IntentForResult mapAsk = shadowOf(address).getNextStartedActivityForResult();
		assertEquals(534, mapAsk.intent.getIntExtra("EXTRA_FRAGMENT", -1));
		AgentActivity map = open(mapAsk);
		EditText located = (EditText) screen(map).getView().findViewById(R.id.et_poi_address);
		// The map screen fills its address field from the device location once the reverse lookup
		// answers.
		waitFor(() -> located.getText().length() > 0);
		String place = located.getText().toString();
		screen(map).getView().findViewById(R.id.action_bar_titlebar_right_layout).performClick();
		giveBack(address, mapAsk, map);
		// The map's address replaces the first line, and the second line adds the typed details.
		assertEquals(place, text(where, R.id.class_address_1_tv));
		((EditText) where.findViewById(R.id.class_address_2_et)).setText("3栋201");
		leftButton(address);
		giveBack(about, addressAsk, address);
		// The form shows both lines joined with nothing between them.
		assertEquals(place + "3栋201", text(form, R.id.class_attend_address_tv));

		form.findViewById(R.id.class_attend_time_ll).performClick();
		Dialog times = ShadowDialog.getLatestDialog();
		// checkBox1 selects the times of the day at once, before the dialog's confirm button.
		times.findViewById(R.id.checkBox1).performClick();
		times.findViewById(R.id.button1).performClick();
		form.findViewById(R.id.class_submit_bt).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.right_button_confirm) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.right_button_confirm).performClick();
		// The confirm button of the result prompt opens the chat screen and closes the booking
		// screen.
		assertEquals(ChatActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		assertTrue(about.isFinishing());

		// The lesson is booked at the typed address, and its time is no longer offered.
		JSONObject pack = call(cb -> HttpBizHelder.getInstance(main).doYueKeMessage(uid, cb)).getJSONArray("obj").getJSONObject(0);
		JSONObject lesson = pack.getJSONArray("coming_list").getJSONObject(0);
		assertEquals(place + "3栋201", lesson.getString("addres"));
		// Booked away from a centre, the lesson carries course_type 1 and starts at the slot's
		// start.
		assertEquals(1, lesson.getIntValue("course_type"));
		assertEquals(slot.getString("tas"), lesson.getString("btime"));
		// Empty coordinates here; the check needs only the slots, not their distance.
		JSONArray free = call(cb -> HttpBizHelder.getInstance(main).doObtainYKTimeList(false, uid, pack.getString("tid"),
				pack.getString("course_id"), pack.getString("study_time_id"), "", "", cb)).getJSONObject("obj").getJSONArray("time_list");
		for (int i = 0; i < free.size(); i++) {
			// The booked start time is missing from every slot still offered.
			assertFalse(slot.getString("tas").equals(free.getJSONObject(i).getString("tas")));
		}
	}

	@Test
	public void bookingRulesAndInputChecks() throws Exception {
		MainTabActivity main = courseTab((a, uid) -> {
			// A course of 1 hour, so that booking two slots later goes beyond the hours left.
			paidPackage(a, uid, "1001", 1);
			paidPackage(a, uid, "1101", 20);
		});
		ListView packs = page(main, R.id.rd_yueke_2, CouseYueKeFragment.class, 2);
		// A centre's course is scheduled for the user.
		assertEquals("已排课", text(rowView(packs, 1), R.id.tv_go_YK));
		tapRow(packs, 1);
		assertEquals("已为您排课，机构或中心课程不需要约课", lastToast());
		// Tapping the scheduled course only shows a toast and starts nothing.
		assertTrue(shadowOf(main).peekNextStartedActivityForResult() == null);
		tapRow(packs, 2);
		AgentActivity about = open(shadowOf(main).getNextStartedActivityForResult());
		Dialog progress = ShadowDialog.getLatestDialog();
		View form = screen(about).getView();
		form.findViewById(R.id.class_attend_date_ll).performClick();
		// Tapped while the slot list is still loading, the date row gives the busy toast.
		assertEquals("系统繁忙, 请稍候再试...", lastToast());
		waitLoaded(progress);
		form.findViewById(R.id.class_attend_address_ll).performClick();
		// The address and time rows each need a date first.
		assertEquals("请选择上课日期", lastToast());
		form.findViewById(R.id.class_attend_time_ll).performClick();
		assertEquals("请选择上课日期", lastToast());
		EditText phone = (EditText) form.findViewById(R.id.class_attend_phone_et);
		phone.setText("1390000");
		// The phone field checks its text as it changes: seven digits show the eleven-digit error.
		assertEquals("输入11位的正确手机号", phone.getError().toString());
		phone.setText("13900000000");

		// The calendar refuses a day gone by.
		IntentForResult dateAsk = openFrom(about, R.id.class_attend_date_ll);
		JSONArray slots = ((JSONObject) JSON.toJSON(dateAsk.intent.getSerializableExtra("YueKeTimeListInfo"))).getJSONArray("time_list");
		AgentActivity date = open(dateAsk);
		View calendar = screen(date).getView();
		// One month back from the current one, so every day of the page has passed.
		calendar.findViewById(R.id.class_date_left_rl).performClick();
		idle();
		GridView past = null;
		for (Fragment f : screen(date).getChildFragmentManager().getFragments()) {
			// The page the user sees is the one whose user-visible hint is set; the last such
			// fragment is kept.
			past = f != null && f.getView() != null && f.getUserVisibleHint() ? (GridView) f.getView().findViewById(R.id.gridView1) : past;
		}
		// Cell 15 is always a day of that month: the month's first day sits in cells 0 to 6, so
		// cell 15 is day 10 to 16.
		past.performItemClick(past.getAdapter().getView(15, null, past), 15, 15);
		// A past day leaves the submit button unselected, and tapping it does not close the
		// calendar.
		assertFalse(calendar.findViewById(R.id.class_date_submit_bt).isSelected());
		calendar.findViewById(R.id.class_date_submit_bt).performClick();
		assertFalse(date.isFinishing());
		// A day with two slots, for more lessons than the hour left.
		String day = null;
		// Looks for two neighbouring slots with the same day and cid; the last such pair wins, and
		// the slots must hold one for pickDate to get a day.
		for (int i = 1; i < slots.size(); i++) {
			day = slots.getJSONObject(i).getString("stt").equals(slots.getJSONObject(i - 1).getString("stt"))
					&& slots.getJSONObject(i).getString("cid").equals(slots.getJSONObject(i - 1).getString("cid"))
					? slots.getJSONObject(i).getString("stt") : day;
		}
		pickDate(date, day);
		giveBack(about, dateAsk, date);
		form.findViewById(R.id.class_attend_time_ll).performClick();
		// With a date but no centre, the time row asks for the place.
		assertEquals("请选择上课地点", lastToast());

		// Leaving the centre list without ticking one gives no centre.
		form.findViewById(R.id.class_attend_address_ll).performClick();
		IntentForResult centreAsk = shadowOf(about).getNextStartedActivityForResult();
		AgentActivity centres = open(centreAsk);
		leftButton(centres);
		// Left without a ticked row, the centre list answers RESULT_CANCELED, and nothing is
		// handed back.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(centres).getResultCode());
		form.findViewById(R.id.class_attend_address_ll).performClick();
		centreAsk = shadowOf(about).getNextStartedActivityForResult();
		centres = open(centreAsk);
		tapRow((ListView) screen(centres).getView().findViewById(R.id.sListView), 2);
		leftButton(centres);
		giveBack(about, centreAsk, centres);

		form.findViewById(R.id.class_attend_time_ll).performClick();
		Dialog times = ShadowDialog.getLatestDialog();
		times.findViewById(R.id.checkBox1).performClick();
		times.findViewById(R.id.button1).performClick();
		// The two slots of the day are both chosen, so the form shows a count instead of a time.
		assertEquals("已选择2时间段", text(form, R.id.class_attend_time_tv));
		form.findViewById(R.id.class_submit_bt).performClick();
		// Two lessons against 1 hour left: the server refuses and the screen stays open.
		waitFor(() -> "剩余课时不足".equals(lastToast()));
		assertFalse(about.isFinishing());
	}
}
