/*
 * Exercises the buying and order screens against the test server. Tests create users, coupons and
 * orders through HttpBizHelder or the server's Store, and open agent screens by their
 * EXTRA_FRAGMENT key. They follow each screen to the next by taking the intent it started and
 * opening it. Checks compare on-screen text with prices and counts that follow from the course
 * data, and with the order, coupon and refund records in the Store. Static state shared by the
 * tests is reset around each one: the prompt dialog field before it, the WeChat pay flag after it.
 */
package com.vellabex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vellabex.app.activity.AgentActivity;
import com.vellabex.app.activity.LauncherActivity;
import com.vellabex.app.activity.MainTabActivity;
import com.vellabex.app.activity.dialog.PublicPromptDialog;
import com.vellabex.app.activity.fragment.CenterFragment;
import com.vellabex.app.activity.fragment.home.CenterDetailCouseFragment;
import com.vellabex.app.activity.fragment.home.CenterDetailFragment;
import com.vellabex.app.activity.fragment.home.CenterDetailHomeFragment;
import com.vellabex.app.activity.fragment.home.TeacherDetailCourseFragment;
import com.vellabex.app.activity.fragment.home.TeacherDetailFragment;
import com.vellabex.app.activity.fragment.home.TeacherDetailHomeFragment;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.info.OrderListsInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;
import com.vellabex.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A course's detail, buying class hours, paying, my orders by status, an order's
 * detail, cancelling, a refund and rating an order.
 */
public class OrderTest extends AppTestBase {

	/**
	 * Counts sign-ups in this class and is incremented before formatting, so the first user is
	 * 13910000001 and the next 13910000002.
	 */
	private static int users;

	/** Answers of the requests a test makes to set up its data. */
	private static final class Answer extends JsonCallBack {
		/**
		 * volatile so a write made on the callback's thread is seen by the test thread polling it;
		 * the raw body is kept and parsed only where needed.
		 */
		volatile String json;

		@Override
		public void onSuccess(String result) {
			json = result;
		}
	}

	/** One application per test here, one per process on a device: the shared prompt starts afresh. */
	@Before
	public void freshPrompt() throws Exception {
		// The field is private and static, so it is read through reflection; set with a null
		// target writes the static field itself.
		Field prompt = PublicPromptDialog.class.getDeclaredField("mDialog");
		prompt.setAccessible(true);
		prompt.set(null, null);
	}

	@After
	public void payUnpaid() {
		// A test that sets the flag to true would otherwise leave every later test's WeChat
		// payment succeeding.
		WXAPIFactory.setPayPaid(false);
	}

	/** A new user, logged in as the login screen leaves it. */
	private static Activity newUser() throws Exception {
		// create() alone gives signIn a live activity without starting or resuming the launcher.
		Activity a = Robolectric.buildActivity(LauncherActivity.class).create().get();
		signIn(a, String.format("1391%07d", ++users), "pass123");
		return a;
	}

	/** The user redeems a coupon code; returns the coupon's id. */
	private static String coupon(Activity a, String code) throws Exception {
		Answer answer = new Answer();
		// The answer's content is not read: the new coupon is taken as the last entry in the
		// server's coupon list, which holds while nothing else adds coupons during the request.
		HttpBizHelder.getInstance(a).doAddCoupons(UserACache.getInstance().getId(), code, answer);
		waitFor(() -> answer.json != null);
		List<JSONObject> coupons = server.getStore().coupons;
		return coupons.get(coupons.size() - 1).getString("id");
	}

	/** An order the user placed, as the buy screen places it; returns the order number. */
	private static String order(Activity a, String courseId, int hours, String couponId) throws Exception {
		Answer answer = new Answer();
		// Hours go as text, and couponId "0" means no coupon, as paidOrder passes it.
		HttpBizHelder.getInstance(a).doAddOrder(UserACache.getInstance().getId(), courseId, String.valueOf(hours),
				couponId, "0", answer);
		waitFor(() -> answer.json != null);
		// The order number is read from obj.order_id in the answer.
		return JSON.parseObject(answer.json).getJSONObject("obj").getString("order_id");
	}

	/** An order paid through the gateway's notice. */
	private static String paidOrder(Activity a, String courseId, int hours) throws Exception {
		String id = order(a, courseId, hours, "0");
		// markPaid does the paying on the server side, and the test stops here if it returns
		// false.
		assertTrue(server.getStore().markPaid(id));
		return id;
	}

	private static JSONObject stored(String orderId) {
		return Store.find(server.getStore().orders, "order_id", orderId);
	}

	private static AgentActivity open(Intent intent) {
		return Robolectric.buildActivity(AgentActivity.class, intent).setup().get();
	}

	private static Intent agent(int key) {
		return Run.doAgentIntent(RuntimeEnvironment.getApplication(), key);
	}

	/** The screen the activity started last, which must be the Agent screen of that key. */
	private static Intent next(Activity a, int key) throws Exception {
		// peekNextStartedActivity leaves the intent queued while polling, and
		// getNextStartedActivity then takes it. A key of -1 matches an intent with no
		// EXTRA_FRAGMENT, because getIntExtra returns the default -1 then.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(key, intent.getIntExtra("EXTRA_FRAGMENT", -1));
		return intent;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** The rows of a list, without its header and footer. */
	private static int items(ListView list) {
		// An adapter count of 3 with one header and one footer gives 1. A list with no adapter yet
		// counts 0, so polling can begin before the list loads.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The view of a list's row. */
	private static View row(ListView list, int row) {
		// The view is built fresh by the adapter with no convert view, not taken from the screen,
		// so it works for rows not laid out yet. Clicks on it reach whatever listeners the adapter
		// sets while binding.
		return list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The program started, on its main screen, once the home tab has located the device. */
	private static MainTabActivity start() throws Exception {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// The location arrives asynchronously; course details opened after this have a position
		// for their distance line.
		waitFor(() -> BaseApplocation.getInstances().getBDLocation() != null);
		return main;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
		return find(a.getSupportFragmentManager().getFragments(), type);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
		// Depth-first: each added fragment is checked before its children and before the next
		// sibling. Null lists, null entries and fragments not added are skipped, and null means
		// none was found.
		for (int i = 0; fragments != null && i < fragments.size(); i++) {
			Fragment f = fragments.get(i);
			if (f != null && f.isAdded()) {
				if (type.isInstance(f)) {
					return (T) f;
				}
				T child = find(f.getChildFragmentManager().getFragments(), type);
				if (child != null) {
					return child;
				}
			}
		}
		return null;
	}

	/** The list of a page once it shows rows. */
	private static ListView rowsOf(FragmentActivity a, Class<? extends Fragment> page, int id) throws Exception {
		// Waits for the page fragment and for its list to have at least one row; the list is
		// looked up again on return because the page may not have existed when polling began.
		waitFor(() -> fragment(a, page) != null && items((ListView) fragment(a, page).getView().findViewById(id)) > 0);
		return (ListView) fragment(a, page).getView().findViewById(id);
	}

	/** Picks a row of the course/package/coupon dialog showing last and confirms it. */
	private static void choose(int row) {
		// Takes the most recently shown dialog, so it must follow the click that opened it. The
		// row index serves as both position and id, and no view is passed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.choice_course_list_lv);
		list.performItemClick(null, row, row);
		dialog.findViewById(R.id.choice_course_submit_bt).performClick();
	}

	private static String money(Activity a, String amount) {
		return a.getString(R.string.money, amount);
	}

	/** The order list opened at a tab as the Me tab opens it, once it shows that many rows. */
	private static AgentActivity orders(String status, int count) throws Exception {
		// Key 263 is the order list, and OrderStatue picks its opening tab; "0" is what the Me
		// tab's unpaid entry sends. Polls for exactly count rows, so a list that never reaches
		// that count fails in waitFor.
		AgentActivity list = open(agent(263).putExtra("OrderStatue", status));
		waitFor(() -> items((ListView) list.findViewById(R.id.XLv_order)) == count);
		return list;
	}

	/** The detail screen of the list's first row, opened as a tap on the row opens it. */
	private static AgentActivity detailOfFirstRow(AgentActivity list) throws Exception {
		row((ListView) list.findViewById(R.id.XLv_order), 0).performClick();
		Intent intent = next(list, 264);
		AgentActivity detail = open(intent);
		String orderId = ((OrderListsInfo) intent.getSerializableExtra("OrderListsInfo")).getOrder_id();
		// The detail has loaded once its order number matches the one the row sent.
		waitFor(() -> text(detail, R.id.orderid).equals(orderId));
		return detail;
	}

	/** The refund screen of a paid order, opened from its detail's "退款". */
	private static AgentActivity refundScreen(AgentActivity detail) throws Exception {
		// The right title bar of a paid order's detail starts the refund screen, key 272.
		click(detail, R.id.action_bar_titlebar_right_layout);
		return open(next(detail, 272));
	}

	/** A course detail screen opened from a teacher's course row, loaded. */
	private static AgentActivity courseDetail(String teacherId, String courseId) throws Exception {
		start();
		// Key 551 is the course detail; start() runs first so a location exists for its distance
		// line.
		Intent intent = agent(551).putExtra("TeacherID", teacherId).putExtra("CourseID", courseId);
		AgentActivity a = open(intent);
		waitFor(() -> text(a, R.id.tv_course_name).length() > 0);
		return a;
	}

	/**
	 * Teacher 101's course tab lists course 1001 first. Its detail shows the name, the price 120
	 * through the money string, the teaching area, the Monday slot and a distance line.
	 */
	@Test
	public void aTeachersCourseRowOpensTheCourseDetail() throws Exception {
		start();
		AgentActivity teacher = open(agent(274).putExtra("TeacherID", "101"));
		waitFor(() -> fragment(teacher, TeacherDetailHomeFragment.class) != null);
		fragment(teacher, TeacherDetailFragment.class).getView().findViewById(R.id.teacher_detail_couse_rl).performClick();
		rowsOf(teacher, TeacherDetailCourseFragment.class, R.id.teacher_detail_course_lv).performItemClick(null, 0, 0);
		Intent intent = next(teacher, 551);
		assertEquals("1001", intent.getStringExtra("CourseID"));
		AgentActivity course = open(intent);
		waitFor(() -> text(course, R.id.tv_course_name).length() > 0);
		assertEquals("小学数学思维训练", text(course, R.id.tv_course_name));
		assertEquals(money(course, "120"), text(course, R.id.tv_coursePrice));
		// The place row shows the course's teaching area, the time row its times.
		assertEquals("天河区", text(course, R.id.tv_study_add));
		assertTrue(text(course, R.id.tv_study_time).startsWith("周一 09:00-11:00"));
		assertTrue(text(course, R.id.tv_distance).startsWith("最近地点离我 "));
	}

	/**
	 * At 120 per hour the totals trace as follows. Add gives 2 hours and 240.00. Typing 5 updates
	 * the total to 600.00 without a click. The second package sets 10 hours at 1080.00, against
	 * 1200.00 at the hour rate, and hides the add button. The coupon then takes 20 off, giving
	 * 1060.00. Next places the order and starts the pay screen (262) with that price and 10 hours.
	 * The order is stored as "0", and the coupon reads "0", as it does in the cancel test while on
	 * an unpaid order.
	 */
	@Test
	public void buyHoursWithPackageAndCouponGoesToThePayScreen() throws Exception {
		Activity user = newUser();
		String couponId = coupon(user, "NEW20");
		AgentActivity course = courseDetail("101", "1001");
		click(course, R.id.btn_buy_course);
		Intent intent = next(course, 261);
		// A teacher's course sends CourseType "1"; the centre course in the next test sends "0".
		assertEquals("1", intent.getStringExtra("CourseType"));
		AgentActivity buy = open(intent);
		waitFor(() -> text(buy, R.id.tv_down_totalPrice).length() > 0);
		assertEquals("小学数学思维训练", text(buy, R.id.tv_subject));
		assertEquals(money(buy, "120.00"), text(buy, R.id.tv_up_totalPrice));
		assertEquals("1", text(buy, R.id.editText1));
		assertEquals("有1张优惠卷可用", text(buy, R.id.tv_SchoolWay));
		click(buy, R.id.btn_add);
		assertEquals("2", text(buy, R.id.editText1));
		assertEquals(money(buy, "240.00"), text(buy, R.id.tv_down_totalPrice));
		((EditText) buy.findViewById(R.id.editText1)).setText("5");
		assertEquals(money(buy, "600.00"), text(buy, R.id.tv_down_totalPrice));
		click(buy, R.id.rel_packlist);
		choose(1);
		assertEquals("10", text(buy, R.id.editText1));
		assertEquals(View.GONE, buy.findViewById(R.id.btn_add).getVisibility());
		assertEquals(money(buy, "1080.00"), text(buy, R.id.tv_down_totalPrice));
		click(buy, R.id.rel_Discount);
		choose(1);
		assertTrue(text(buy, R.id.tv_SchoolWay).startsWith("新用户优惠券"));
		assertEquals(money(buy, "1060.00"), text(buy, R.id.tv_down_totalPrice));
		click(buy, R.id.btn_next);
		OrderListsInfo order = (OrderListsInfo) next(buy, 262).getSerializableExtra("OrderListsInfo");
		assertEquals("1060.00", order.getPrice());
		assertEquals("10", order.getStudy_time());
		assertEquals("0", stored(order.getOrder_id()).getString("status"));
		assertEquals("0", Store.find(server.getStore().coupons, "id", couponId).getString("status"));
	}

	/**
	 * Centre 201's first course is bought with the GIFT500 coupon, which brings the total to 0.00.
	 * The zero-amount order is completed by the server: a toast, then a prompt whose confirm
	 * starts the order detail (264) flagged isPayOrderOkIn. The order is stored as "1", the buy
	 * screen finishes, and the detail shows it completed at 0.00.
	 */
	@Test
	public void aFreeCentreOrderOpensTheOrderDetail() throws Exception {
		Activity user = newUser();
		coupon(user, "GIFT500");
		start();
		AgentActivity centre = open(agent(529).putExtra("centerId", "201"));
		waitFor(() -> fragment(centre, CenterDetailHomeFragment.class) != null);
		fragment(centre, CenterDetailFragment.class).getView().findViewById(R.id.layout_center_tab)
				.findViewById(R.id.center_detail_couse_rl).performClick();
		row(rowsOf(centre, CenterDetailCouseFragment.class, R.id.lv_center_course), 0).findViewById(R.id.btn_center_course_buy).performClick();
		Intent intent = next(centre, 261);
		assertEquals("0", intent.getStringExtra("CourseType"));
		AgentActivity buy = open(intent);
		waitFor(() -> text(buy, R.id.tv_down_totalPrice).length() > 0);
		assertEquals("小学课后托管", text(buy, R.id.tv_subject));
		click(buy, R.id.rel_Discount);
		choose(1);
		assertEquals(money(buy, "0.00"), text(buy, R.id.tv_down_totalPrice));
		click(buy, R.id.btn_next);
		waitFor(() -> "因您需支付的金额为零，后台已帮您完成此次订单".equals(lastToast()));
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("支付成功：感谢您使用课外喵，我们会继续努力完善产品。",
				((TextView) prompt.findViewById(R.id.content_textview)).getText().toString());
		prompt.findViewById(R.id.right_button_confirm).performClick();
		Intent detail = next(buy, 264);
		assertTrue(detail.getBooleanExtra("isPayOrderOkIn", false));
		OrderListsInfo order = (OrderListsInfo) detail.getSerializableExtra("OrderListsInfo");
		assertEquals("1", stored(order.getOrder_id()).getString("status"));
		assertTrue(buy.isFinishing());
		AgentActivity shown = open(detail);
		waitFor(() -> text(shown, R.id.orderid).equals(order.getOrder_id()));
		assertEquals("已完成", text(shown, R.id.rab_paystate));
		assertEquals("订单金额：0.00", text(shown, R.id.price));
	}

	/**
	 * Course 1003 at 2 hours costs 300.00. With no WeChat package installed, the pay tap leaves
	 * the state unpaid. Once it is installed, the tap starts an intent without an EXTRA_FRAGMENT
	 * key. While setPayPaid is false, handing that intent back leaves the order unpaid on screen
	 * and in the Store. With true, the screen toasts success, starts the detail with status "1"
	 * and finishes.
	 */
	@Test
	public void payFromTheOrderListStaysUnpaidUntilWeChatSaysPaid() throws Exception {
		Activity user = newUser();
		String orderId = order(user, "1003", 2, "0");
		AgentActivity list = orders("0", 1);
		View row = row((ListView) list.findViewById(R.id.XLv_order), 0);
		assertEquals("去支付", text(row, R.id.btn_button));
		row.findViewById(R.id.btn_button).performClick();
		ActivityController<AgentActivity> controller = Robolectric.buildActivity(AgentActivity.class, next(list, 262)).setup();
		AgentActivity pay = controller.get();
		assertEquals(orderId, text(pay, R.id.tv_pay_orderid));
		assertEquals("订单金额：300.00", text(pay, R.id.tv_pay_price));
		// No WeChat on the device: the request is not taken.
		click(pay, R.id.btn_pay_wx);
		assertEquals("支付未完成，请稍后再试", text(pay, R.id.tv_pay_state));
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(pay.getPackageManager()).installPackage(weChat);
		click(pay, R.id.btn_pay_wx);
		// newIntent hands the intent to the already running pay screen, the way an activity
		// receives an intent while it is open.
		controller.newIntent(next(pay, -1));
		assertEquals("支付未完成，请稍后再试", text(pay, R.id.tv_pay_state));
		assertEquals("0", stored(orderId).getString("status"));
		WXAPIFactory.setPayPaid(true);
		click(pay, R.id.btn_pay_wx);
		controller.newIntent(next(pay, -1));
		assertEquals("支付成功", lastToast());
		Intent detail = next(pay, 264);
		assertTrue(detail.getBooleanExtra("isPayOrderOkIn", false));
		assertEquals("1", ((OrderListsInfo) detail.getSerializableExtra("OrderListsInfo")).getStatus());
		assertTrue(pay.isFinishing());
	}

	/**
	 * Places one unpaid order (1003, 1 hour) and one paid order (1004, 2 hours). The Me tab's
	 * unpaid entry opens the list at "0". The tab counts read 2 in all, 0 paid, 1 unpaid and 1
	 * awaiting a rating, so the paid order is counted under the rating tab. Switching tabs reloads
	 * the same list view, so each switch polls for its row count.
	 */
	@Test
	public void myOrdersByStatusFromTheMeTab() throws Exception {
		Activity user = newUser();
		order(user, "1003", 1, "0");
		paidOrder(user, "1004", 2);
		MainTabActivity main = start();
		click(main, R.id.main_tabbar4);
		waitFor(() -> fragment(main, CenterFragment.class) != null);
		fragment(main, CenterFragment.class).getView().findViewById(R.id.center_order_pay_no).performClick();
		Intent intent = next(main, 263);
		assertEquals("0", intent.getStringExtra("OrderStatue"));
		AgentActivity list = open(intent);
		ListView rows = (ListView) list.findViewById(R.id.XLv_order);
		waitFor(() -> text(list, R.id.tv_all).equals("全部 2"));
		assertEquals("已付款 0", text(list, R.id.tv_payed));
		assertEquals("待付款 1", text(list, R.id.tv_unpay));
		assertEquals("待评价 1", text(list, R.id.tv_wait_comment));
		assertEquals(1, items(rows));
		View row = row(rows, 0);
		assertEquals("李强", text(row, R.id.tv_name));
		assertEquals("初中物理", text(row, R.id.tv_courseName));
		assertEquals("未支付", text(row, R.id.tv_order_State));
		click(list, R.id.rel_all_order);
		waitFor(() -> items(rows) == 2);
		click(list, R.id.rel_wait_comment_order);
		waitFor(() -> items(rows) == 1);
		row = row(rows, 0);
		assertEquals("已完成", text(row, R.id.tv_order_State));
		assertEquals("去评价", text(row, R.id.btn_button));
		click(list, R.id.rel_payed_order);
		waitFor(() -> items(rows) == 0);
	}

	/**
	 * Opened from the "3" list with one unpaid 1-hour order: 150.00 and X1, a pay button, no
	 * booking button, and the right title bar invisible. Pay starts 262 with the order. After the
	 * server marks the order paid, the reopened detail shows it completed, hides pay and shows the
	 * right title bar that leads to refunds. The booking button then starts 281 with ShowTitleBar.
	 */
	@Test
	public void anOrdersDetailFromTheListShowsItsStateAndButtons() throws Exception {
		Activity user = newUser();
		String orderId = order(user, "1003", 1, "0");
		AgentActivity detail = detailOfFirstRow(orders("3", 1));
		assertEquals("订单金额：150.00", text(detail, R.id.price));
		assertEquals("X1", text(detail, R.id.studytime));
		assertEquals("待支付", text(detail, R.id.rab_paystate));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.paybtn).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.btn_go_yueKe).getVisibility());
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.action_bar_titlebar_right_layout).getVisibility());
		click(detail, R.id.paybtn);
		assertEquals(orderId, ((OrderListsInfo) next(detail, 262).getSerializableExtra("OrderListsInfo")).getOrder_id());
		server.getStore().markPaid(orderId);
		AgentActivity paid = detailOfFirstRow(orders("3", 1));
		assertEquals("已完成", text(paid, R.id.rab_paystate));
		assertEquals(View.GONE, paid.findViewById(R.id.paybtn).getVisibility());
		assertEquals(View.VISIBLE, paid.findViewById(R.id.action_bar_titlebar_right_layout).getVisibility());
		click(paid, R.id.btn_go_yueKe);
		assertTrue(next(paid, 281).getBooleanExtra("ShowTitleBar", false));
	}

	/**
	 * The negative button of the confirm dialog leaves the order at "0". The positive one cancels
	 * the order on the server ("2") and gives the coupon back ("1" from "0"). It also toasts and
	 * finishes the detail with RESULT_OK and OrderStatue "3".
	 */
	@Test
	public void cancelAnUnpaidOrderClosesItAndGivesTheCouponBack() throws Exception {
		Activity user = newUser();
		String couponId = coupon(user, "NEW20");
		String orderId = order(user, "1003", 1, couponId);
		assertEquals("0", Store.find(server.getStore().coupons, "id", couponId).getString("status"));
		AgentActivity list = orders("0", 1);
		AgentActivity detail = detailOfFirstRow(list);
		click(detail, R.id.cancelbtn);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要取消这个订单吗？", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("0", stored(orderId).getString("status"));
		click(detail, R.id.cancelbtn);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "订单已取消".equals(lastToast()));
		assertTrue(detail.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		assertEquals("3", shadowOf(detail).getResultIntent().getStringExtra("OrderStatue"));
		assertEquals("2", stored(orderId).getString("status"));
		assertEquals("1", Store.find(server.getStore().coupons, "id", couponId).getString("status"));
		// Back on the list, which switches to all orders: as its count says, the closed order is not there.
		Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;
		shadowOf(list).receiveResult(opened, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
		ListView rows = (ListView) list.findViewById(R.id.XLv_order);
		waitFor(() -> text(list, R.id.tv_unpay).equals("待付款 0") && text(list, R.id.tv_all).equals("全部 0"));
		assertEquals(0, items(rows));
	}

	/**
	 * Three paid hours of 1003 at 150 each. Two add taps ask 2 hours back, shown as 300.00. With a
	 * refund way chosen and reasons 1 and 3 ticked, submit toasts the amount and finishes. The
	 * server keeps 3 − 2 = 1 hour and stores the reasons as "1,3,", each followed by a comma.
	 */
	@Test
	public void askForARefundOfSomeHours() throws Exception {
		Activity user = newUser();
		String orderId = paidOrder(user, "1003", 3);
		AgentActivity refund = refundScreen(detailOfFirstRow(orders("4", 1)));
		assertEquals(View.VISIBLE, refund.findViewById(R.id.linear_normal).getVisibility());
		click(refund, R.id.addproc);
		click(refund, R.id.addproc);
		assertEquals("2", text(refund, R.id.backnum));
		assertEquals("300.00", text(refund, R.id.payprice));
		click(refund, R.id.paybacktype);
		((CheckBox) refund.findViewById(R.id.paybackreason1)).setChecked(true);
		((CheckBox) refund.findViewById(R.id.paybackreason3)).setChecked(true);
		click(refund, R.id.payback_submit);
		waitFor(() -> "退款申请已提交, 退款金额300.00元".equals(lastToast()));
		assertTrue(refund.isFinishing());
		assertEquals(1, stored(orderId).getIntValue("left_course"));
		assertEquals("1,3,", server.getStore().refunds.get(server.getStore().refunds.size() - 1).getString("reason"));
	}

	/**
	 * Rates the paid 1004 order from the row button in the "4" list, screen 279. Submitting with
	 * no text toasts an empty-comment error, and 4 stars read "4.0分". The text carries the order
	 * number, so the comment read back at teacher 102's list (273) is tied to this order. After
	 * success the stored c_flag is 1.
	 */
	@Test
	public void rateAPaidOrderAndTheCommentShowsAtTheTeacher() throws Exception {
		Activity user = newUser();
		String orderId = paidOrder(user, "1004", 2);
		AgentActivity list = orders("4", 1);
		row((ListView) list.findViewById(R.id.XLv_order), 0).findViewById(R.id.btn_button).performClick();
		AgentActivity rate = open(next(list, 279));
		assertEquals(orderId, text(rate, R.id.orderid));
		assertEquals("X 2", text(rate, R.id.studytime));
		click(rate, R.id.comsubmit);
		assertEquals("评论内容不能为空", lastToast());
		click(rate, R.id.mdcom);
		((RatingBar) rate.findViewById(R.id.match)).setRating(4);
		assertEquals("4.0分", text(rate, R.id.match_point));
		String words = "讲解清楚, 作业有点多 " + orderId;
		((EditText) rate.findViewById(R.id.tvCWJ)).setText(words);
		click(rate, R.id.comsubmit);
		waitFor(() -> "评价成功".equals(lastToast()));
		assertTrue(rate.isFinishing());
		assertEquals(1, stored(orderId).getIntValue("c_flag"));
		start();
		AgentActivity teacher = open(agent(274).putExtra("TeacherID", "102"));
		waitFor(() -> fragment(teacher, TeacherDetailHomeFragment.class) != null
				&& text(teacher, R.id.teacher_detail_home_comment_num).startsWith("查看全部评论(共"));
		click(teacher, R.id.teacher_detail_home_comment_num);
		AgentActivity comments = open(next(teacher, 273));
		ListView rows = (ListView) comments.findViewById(R.id.comment_XListView);
		waitFor(() -> items(rows) > 0);
		assertEquals(words, text(row(rows, 0), R.id.tv_comment_conents));
	}

	/**
	 * Logged out, the buy button starts key 1 rather than the buy screen; after sign-in it starts
	 * 261. Course 1101 shows the centre's address and weekday times, and the more-places row only
	 * toasts. With no coupons, the coupon row toasts too. Reduce at 1, an empty text and 0 all
	 * read back as 1. Add leaves 9999 unchanged, and 3 hours give 180.00, 60 per hour.
	 */
	@Test
	public void buyScreenChecksTheLoginAndTheHoursAndTheCoupons() throws Exception {
		UserACache.getInstance().logout(Robolectric.buildActivity(LauncherActivity.class).create().get());
		// A centre's course row opens the detail with the centre contact as its teacher.
		AgentActivity course = courseDetail("301", "1101");
		assertEquals("天河区天河路228号", text(course, R.id.tv_study_add));
		assertEquals("周一周二周三周四周五 16:30-18:30", text(course, R.id.tv_study_time));
		click(course, R.id.rel_more_add);
		assertEquals("功能未开放", lastToast());
		click(course, R.id.btn_buy_course);
		next(course, 1);
		newUser();
		click(course, R.id.btn_buy_course);
		AgentActivity buy = open(next(course, 261));
		waitFor(() -> text(buy, R.id.tv_down_totalPrice).length() > 0);
		assertEquals("小学课后托管", text(buy, R.id.tv_subject));
		assertEquals("无可用优惠卷", text(buy, R.id.tv_SchoolWay));
		click(buy, R.id.rel_Discount);
		assertEquals("无可用优惠卷", lastToast());
		EditText hours = (EditText) buy.findViewById(R.id.editText1);
		click(buy, R.id.btn_reduce);
		assertEquals("1", hours.getText().toString());
		hours.setText("");
		assertEquals("1", hours.getText().toString());
		hours.setText("0");
		assertEquals("1", hours.getText().toString());
		hours.setText("9999");
		click(buy, R.id.btn_add);
		assertEquals("9999", hours.getText().toString());
		hours.setText("3");
		assertEquals(money(buy, "180.00"), text(buy, R.id.tv_down_totalPrice));
	}

	/**
	 * Course 1008, 2 paid hours. Each rule is toasted in turn: zero hours, more than 2 (the third
	 * add keeps 2), no refund way, and no reason ticked, where a blank text does not count. One
	 * hour then refunds 130.00. The detail still allows 2 hours, but the server refuses with 1
	 * left, the screen stays open, and left_course stays 1.
	 */
	@Test
	public void refundChecksTheHoursTheWayAndTheReason() throws Exception {
		Activity user = newUser();
		String orderId = paidOrder(user, "1008", 2);
		AgentActivity detail = detailOfFirstRow(orders("4", 1));
		AgentActivity refund = refundScreen(detail);
		click(refund, R.id.payback_submit);
		assertEquals("退款课时必须大于零", lastToast());
		click(refund, R.id.addproc);
		click(refund, R.id.addproc);
		click(refund, R.id.addproc);
		assertEquals("可退最大课时为 2", lastToast());
		click(refund, R.id.minproc);
		assertEquals("1", text(refund, R.id.backnum));
		click(refund, R.id.payback_submit);
		assertEquals("请选择一种退款方式", lastToast());
		click(refund, R.id.paybacktype);
		((EditText) refund.findViewById(R.id.tvCWJ)).setText(" ");
		click(refund, R.id.payback_submit);
		assertEquals("请至少选择一个退款原因", lastToast());
		((CheckBox) refund.findViewById(R.id.paybackreason2)).setChecked(true);
		click(refund, R.id.payback_submit);
		waitFor(() -> "退款申请已提交, 退款金额130.00元".equals(lastToast()));
		// The detail offers the hours bought again; the server knows one is left.
		AgentActivity again = refundScreen(detail);
		click(again, R.id.addproc);
		click(again, R.id.addproc);
		click(again, R.id.paybacktype);
		((CheckBox) again.findViewById(R.id.paybackreason1)).setChecked(true);
		click(again, R.id.payback_submit);
		waitFor(() -> "可退课时不足, 剩余1课时".equals(lastToast()));
		assertFalse(again.isFinishing());
		assertEquals(1, stored(orderId).getIntValue("left_course"));
	}
}
