/*
 * Drives the app's message screens under Robolectric against the test server from AppTestBase.
 * Each test signs up a fresh user and seeds data through the same HTTP helper and IM calls the app
 * uses. It then opens activities, clicks views and reads back rows, badges, started intents and
 * toasts. Helpers find the fragment on screen, its list, and a list row once it has been laid out.
 * Most checks poll with waitFor because loads finish asynchronously. teacherSays logs a teacher
 * into the IM service and out again, so the screens opened afterwards do their own IM login.
 */
package com.vellabex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.activity.ChatActivity;
import com.easemob.kewaimiao.utils.UserUtils;
import com.vellabex.app.activity.AgentActivity;
import com.vellabex.app.activity.MainTabActivity;
import com.vellabex.app.activity.view.SlideView;
import com.vellabex.app.activity.fragment.MessageFragment;
import com.vellabex.app.activity.fragment.center.OrderDateilFragment;
import com.vellabex.app.activity.fragment.chats.ChatCenterFragment;
import com.vellabex.app.activity.fragment.chats.LinkManFragment;
import com.vellabex.app.db.NewNoticeManage;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.info.OrderListsInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.IMManager;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The Messages tab, the message centre, contacts and chat, push. */
public class MessageTest extends AppTestBase {

	/**
	 * Added to the clock-based phone suffix so two sign-ups in the same microsecond still get
	 * different numbers; static, so it keeps counting across the tests in this class.
	 */
	private static int next;

	/** Answers of the requests a test makes itself, as the screens' callbacks get them. */
	private static final class Answer extends JsonCallBack {
		/**
		 * Set by onSuccess to the parsed body; null means no successful answer has arrived yet.
		 */
		JSONObject json;

		@Override
		public void onSuccess(String result) {
			json = JSON.parseObject(result);
		}
	}

	/**
	 * Returns only once onSuccess has run, so a request that is refused or fails keeps the test
	 * waiting in waitFor instead of returning a partial answer.
	 */
	private static JSONObject await(Answer answer) throws Exception {
		waitFor(() -> answer.json != null);
		return answer.json;
	}

	/** A fresh user, logged in as the login screen leaves it; the IM session is left to the screens. */
	private static String newUser(Activity activity) throws Exception {
		// Logs out first so the sign-in below starts from no session, not from the one an earlier
		// test left in UserACache.
		UserACache.getInstance().logout(activity);
		// The suffix is seven digits: with nanoTime/1000 at 123456789012 and next at 0 it is
		// 123456789012 % 10000000 = 6789012, giving the account 13906789012. The tests use the
		// returned value as the user's id and prefix it with "u" for the IM account.
		return signIn(activity, String.format("1390%07d", (System.nanoTime() / 1000 + next++) % 10000000), "secret1");
	}

	private static MainTabActivity messagesTab() throws Exception {
		// setup() runs the activity through create, start and resume, so the tab bar exists before
		// the click.
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(R.id.main_tabbar3).performClick();
		// The list fills after the tab loads, so tests read rows only once the Messages fragment
		// is shown and its list has a child.
		waitFor(() -> shown(main, MessageFragment.class) != null && list(shown(main, MessageFragment.class)).getChildCount() > 0);
		return main;
	}

	private static <T extends Fragment> T shown(android.support.v4.app.FragmentActivity a, Class<T> type) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			// Hidden tabs stay in the fragment manager, so type alone could return a tab that is
			// not on screen. Returns null when nothing matches, which the waitFor conditions read
			// as "not yet". Only top-level fragments are searched.
			if (type.isInstance(f) && f.isAdded() && !f.isHidden() && f.getView() != null) {
				return type.cast(f);
			}
		}
		return null;
	}

	private static ListView list(Fragment f) {
		// The list id depends on the screen: the Messages tab, the contacts screen, and otherwise
		// the message centre, the only other fragment passed in here.
		return (ListView) f.getView().findViewById(f instanceof MessageFragment ? R.id.listView1_message
				: f instanceof LinkManFragment ? R.id.list : R.id.xListView1);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The row at a list position (headers count) once it shows the view id, as laid out on screen. */
	private static View row(ListView list, int position, int id) throws Exception {
		// The child index is the position minus the first visible position; position 2 with the
		// list at the top is child 2. Waiting until the position is on screen and, unless id is
		// View.NO_ID, until that child holds the view keeps the row from being read before the
		// adapter binds it. With NO_ID any child there is taken, as the chat list's bare TextView
		// rows need.
		waitFor(() -> list.getLastVisiblePosition() >= position
				&& (id == View.NO_ID || list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id) != null));
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static void click(ListView list, int position, int id) throws Exception {
		// performItemClick takes the row view, its position and its adapter id, the same three
		// values a real tap hands to the item click listener.
		list.performItemClick(row(list, position, id), position, list.getItemIdAtPosition(position));
	}

	private static AgentActivity open(Intent intent) {
		// setup() takes the agent screen to resumed, so the fragment named by the intent is added
		// and starts loading.
		return Robolectric.buildActivity(AgentActivity.class, intent).setup().get();
	}

	/** The chat screen as the contact list starts it for a teacher. */
	private static Intent chatWith(Activity from, String hx, String img, String id, String name) {
		Intent intent = new Intent(from, ChatActivity.class);
		intent.putExtra("HX_account", hx).putExtra("headUri", img).putExtra("friendId", id).putExtra("friendName", name);
		return intent;
	}

	/**
	 * The teacher's side: a message from teacher 104 to the user, through the IM service; the user
	 * has the teacher among the contacts, as a chat or the contact list leaves it.
	 */
	private static void teacherSays(String toUser, String text) throws Exception {
		// The teacher's nick, avatar and id are saved under IM account t104 first, so the user's
		// conversation row can show the name and the chat intent can carry id 104, as the first
		// test checks.
		UserUtils.saveUserInfo(RuntimeEnvironment.getApplication(), "t104", "张伟", "t104.png", "104");
		// One callback serves both login and send; its results are not checked here, only what the
		// user's screens show.
		EMCallBack ignore = new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		};
		// The message has to leave from the teacher's IM account, so the test logs in as that
		// account for the send.
		EMChatManager.getInstance().login("t104", "pw", ignore);
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(text));
		// setReceipt names the receiving IM account, which callers pass as "u" plus the user's id.
		message.setReceipt(toUser);
		EMChatManager.getInstance().sendMessage(message, ignore);
		// Logging out leaves no IM session behind, so what the user's screens show depends on
		// their own login.
		EMChatManager.getInstance().logout();
	}

	/**
	 * Seeds one IM message and one new order notice, so the header badge reads 1. The conversation
	 * row sits at position 2, below the header rows, with the teacher's nick, text and one unread
	 * message. Tapping it starts the chat with the teacher's account, id and name. Tapping the
	 * header starts agent key 278, the message centre opened directly in a later test, and hides
	 * the badge. The right title bar starts key 280, the contacts screen.
	 */
	@Test
	public void messagesTabShowsTheNoticeBadgeAndTheConversations() throws Exception {
		Activity boot = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		String id = newUser(boot);
		teacherSays("u" + id, "明天上课带好练习册");
		NewNoticeManage.getInstance().putNewOrderId("VB-test-1");
		MainTabActivity main = messagesTab();
		MessageFragment tab = shown(main, MessageFragment.class);
		View header = tab.getView().findViewById(R.id.rel_myCourseMessage);
		assertEquals("1", text(header, R.id.tv_courseTimeNor));
		assertEquals(View.VISIBLE, header.findViewById(R.id.tv_courseTimeNor).getVisibility());
		assertEquals("您购买的课时有最新消息", text(header, R.id.tv_newStudyTime));
		View row = row(list(tab), 2, R.id.name);
		assertEquals("张伟", text(row, R.id.name));
		assertEquals("明天上课带好练习册", text(row, R.id.message));
		assertEquals("1", text(row, R.id.unread_msg_number));
		click(list(tab), 2, R.id.name);
		// getNextStartedActivity removes the intent it returns, so each later call reads the
		// screen started after it.
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("t104", chat.getStringExtra("HX_account"));
		assertEquals("104", chat.getStringExtra("friendId"));
		assertEquals("张伟", chat.getStringExtra("friendName"));
		header.performClick();
		assertEquals(278, shadowOf(main).getNextStartedActivity().getIntExtra("EXTRA_FRAGMENT", -1));
		assertEquals(View.GONE, header.findViewById(R.id.tv_courseTimeNor).getVisibility());
		tab.getView().findViewById(R.id.action_bar_titlebar_right_layout).performClick();
		assertEquals(280, shadowOf(main).getNextStartedActivity().getIntExtra("EXTRA_FRAGMENT", -1));
	}

	/**
	 * Places and pays an order, books a lesson on it and registers both as new notices, so the
	 * badge reads 2. In the message centre the booking is row 1 and the order row 2, both marked
	 * new. Tapping the booking starts nothing; tapping the order starts the order detail (264)
	 * with that order. Afterwards both marks clear and the notice store is empty.
	 */
	@Test
	public void messageCentreListsOrderAndBookingNoticesAndClearsTheNewMarks() throws Exception {
		Activity boot = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		String id = newUser(boot);
		Answer order = new Answer();
		HttpBizHelder.getInstance(boot).doAddOrder(id, "1001", "2", "0", "0", order);
		JSONObject o = await(order).getJSONObject("obj");
		assertTrue(server.getStore().markPaid(o.getString("order_id")));
		NewNoticeManage.getInstance().putNewOrderId(o.getString("order_id"));
		Calendar monday = Calendar.getInstance();
		// The loop always moves at least one day, so run on a Monday it picks the Monday after,
		// and from a Wednesday it adds five days.
		do {
			monday.add(Calendar.DATE, 1);
		} while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
		Answer booking = new Answer();
		HttpBizHelder.getInstance(boot).doSendYKMessage(false, id, o.getString("id"), "09:00,11:00",
				new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(monday.getTime()), null, null, 1, "天河路1号", "13900000000", booking);
		// The server's msg becomes the assertion message, so a refused booking reports the
		// server's reason.
		assertTrue(await(booking).getString("msg"), booking.json.getBoolean("success"));
		// The booking's id from the answer is registered as the second new notice behind the
		// badge.
		NewNoticeManage.getInstance().putNewCouseId(booking.json.getJSONObject("obj").getString("id"));

		MainTabActivity main = messagesTab();
		View header = shown(main, MessageFragment.class).getView().findViewById(R.id.rel_myCourseMessage);
		assertEquals("2", text(header, R.id.tv_courseTimeNor));
		header.performClick();
		// Opens the centre from the intent the header tap started, as the app would.
		AgentActivity centre = open(shadowOf(main).getNextStartedActivity());
		ListView notices = list(shown(centre, ChatCenterFragment.class));
		View bookingRow = row(notices, 1, R.id.chat_center_hint);
		assertEquals("约课通知", text(bookingRow, R.id.chat_center_hint));
		assertTrue(text(bookingRow, R.id.chat_center_message_tv).contains("小学数学思维训练"));
		assertEquals(View.VISIBLE, bookingRow.findViewById(R.id.chat_center_new).getVisibility());
		View orderRow = row(notices, 2, R.id.chat_center_hint);
		assertEquals("订单通知", text(orderRow, R.id.chat_center_hint));
		assertTrue(text(orderRow, R.id.chat_center_message_tv).contains("王芳老师"));
		assertEquals(View.VISIBLE, orderRow.findViewById(R.id.chat_center_new).getVisibility());

		click(notices, 1, R.id.chat_center_hint);
		assertNull(shadowOf(centre).getNextStartedActivity());
		click(notices, 2, R.id.chat_center_hint);
		Intent detail = shadowOf(centre).getNextStartedActivity();
		assertEquals(264, detail.getIntExtra("EXTRA_FRAGMENT", -1));
		assertEquals(o.getString("order_id"), ((OrderListsInfo) detail.getSerializableExtra("OrderListsInfo")).getOrder_id());
		// The marks clear some time after the tap, so the test polls. row() is looked up again on
		// each pass because the list may rebind its children.
		waitFor(() -> row(notices, 2, R.id.chat_center_hint).findViewById(R.id.chat_center_new).getVisibility() == View.GONE
				&& row(notices, 1, R.id.chat_center_hint).findViewById(R.id.chat_center_new).getVisibility() == View.GONE);
		AgentActivity orderScreen = open(detail);
		View detailView = shown(orderScreen, OrderDateilFragment.class).getView();
		// Waits until the detail has loaded this order's number before reading its state.
		waitFor(() -> o.getString("order_id").equals(text(detailView, R.id.orderid)));
		assertEquals("已完成", text(detailView, R.id.rab_paystate));
		assertEquals(0, NewNoticeManage.getInstance().get().size());
	}

	/**
	 * Adds teacher 101 as a friend on the server and opens contacts from the Messages tab's right
	 * title bar. The contacts list shows two children before expansion, with the first group's
	 * count reading one, and UserUtils then holds the teacher's nick under t101. Expanding group 0
	 * puts the teacher at flat position 1. Tapping the teacher starts the chat with account t101,
	 * id 101 and the nick.
	 */
	@Test
	public void contactsListTheTeachersAndStartAChat() throws Exception {
		Activity boot = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		String id = newUser(boot);
		Answer friend = new Answer();
		HttpBizHelder.getInstance(boot).doAddFriend(id, "101", "1", friend);
		await(friend);
		MainTabActivity main = messagesTab();
		shown(main, MessageFragment.class).getView().findViewById(R.id.action_bar_titlebar_right_layout).performClick();
		AgentActivity contacts = open(shadowOf(main).getNextStartedActivity());
		waitFor(() -> shown(contacts, LinkManFragment.class) != null);
		ExpandableListView list = (ExpandableListView) list(shown(contacts, LinkManFragment.class));
		waitFor(() -> list.getChildCount() == 2 && "（1）".equals(text(list.getChildAt(0), R.id.content_num)));
		assertEquals("我的老师", text(list.getChildAt(0), R.id.content_001));
		assertEquals("王芳", UserUtils.getUserInfo(contacts, "t101").getNick());
		list.expandGroup(0);
		assertEquals("王芳", text(row(list, 1, R.id.child_Name), R.id.child_Name));
		click(list, 1, R.id.child_Name);
		Intent chat = shadowOf(contacts).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("t101", chat.getStringExtra("HX_account"));
		assertEquals("101", chat.getStringExtra("friendId"));
		assertEquals("王芳", chat.getStringExtra("friendName"));
	}

	/**
	 * The Messages tab is opened before the chat so the user is logged into IM;
	 * chatNeedsTheImLoginAndTextToSend shows that sending fails without this. Sending adds one row
	 * and clears the input, and back finishes the chat. Reopened, the tab lists the new
	 * conversation with 李强 at position 2 above the earlier one with 张伟 at 3, the most recent
	 * first.
	 */
	@Test
	public void chatSendsTextAndTheConversationLeadsTheMessagesTab() throws Exception {
		Activity boot = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		teacherSays("u" + newUser(boot), "早上好");
		messagesTab();
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatWith(boot, "t102", "t102.png", "102", "李强"))
				.setup().get();
		assertEquals("李强", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());
		((EditText) chat.findViewById(R.id.chat_edit)).setText("老师您好，周六有空吗");
		chat.findViewById(R.id.chat_send).performClick();
		ListView messages = (ListView) chat.findViewById(R.id.chat_list);
		waitFor(() -> messages.getAdapter().getCount() == 1);
		assertEquals("老师您好，周六有空吗", ((TextView) row(messages, 0, View.NO_ID)).getText().toString());
		assertEquals("", ((EditText) chat.findViewById(R.id.chat_edit)).getText().toString());
		chat.findViewById(R.id.chat_back).performClick();
		assertTrue(chat.isFinishing());

		ListView conversations = list(shown(messagesTab(), MessageFragment.class));
		assertEquals("李强", text(row(conversations, 2, R.id.name), R.id.name));
		assertEquals("老师您好，周六有空吗", text(row(conversations, 2, R.id.name), R.id.message));
		assertEquals("张伟", text(row(conversations, 3, R.id.name), R.id.name));
	}

	private static void touch(ListView list, int action, float x, float y) {
		// The arguments are downTime, eventTime, action, x, y and metaState. The list handles the
		// event synchronously, so it can be recycled to the pool right after.
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		list.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Swipes the teacher's conversation row open, checks that a tap elsewhere closes it without
	 * opening the chat, then deletes the conversation through the row's holder.
	 */
	@Test
	public void slidOpenRowClosesOnTapAndItsDeleteDropsTheConversation() throws Exception {
		Activity boot = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		teacherSays("u" + newUser(boot), "下周的课改到周三");
		MainTabActivity main = messagesTab();
		ListView list = list(shown(main, MessageFragment.class));
		SlideView row = (SlideView) row(list, 2, R.id.name);
		// y is the row's vertical middle and x sits 10 px inside the list's right edge, so the
		// swipe starts on the row.
		float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 10;
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		// Five moves of 30 px drag leftwards, and ACTION_UP then lands 150 px left of the start.
		for (int step = 1; step <= 5; step++) {
			touch(list, MotionEvent.ACTION_MOVE, x - 30 * step, y);
		}
		touch(list, MotionEvent.ACTION_UP, x - 150, y);
		// Open means scrolled by exactly the holder's width; the scrollX > 0 check keeps a holder
		// with no width yet from passing at 0.
		waitFor(() -> row.getScrollX() > 0 && row.getScrollX() == row.findViewById(R.id.holder).getWidth());
		// The swipe must not count as a tap on the row, so no chat may start.
		assertNull(shadowOf(main).getNextStartedActivity());
		// A tap at x 20, away from the holder on the right, is what closes the open row.
		touch(list, MotionEvent.ACTION_DOWN, 20, y);
		touch(list, MotionEvent.ACTION_UP, 20, y);
		// Robolectric draws no frames: the row's scroller runs as each frame draws it.
		Canvas frame = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
		waitFor(() -> {
			list.draw(frame);
			return row.getScrollX() == 0;
		});
		// The closing tap is used up by the row, so it starts no chat either.
		assertNull(shadowOf(main).getNextStartedActivity());
		// The adapter count includes the header rows, so only the drop by one is compared.
		int rows = list.getAdapter().getCount();
		row.findViewById(R.id.holder).performClick();
		assertEquals(rows - 1, list.getAdapter().getCount());
		// The conversation must also be gone from the IM store, not only from the adapter.
		for (EMConversation conversation : IMManager.loadConversationsWithRecentChat()) {
			assertFalse("t104".equals(conversation.getUserName()));
		}
	}

	/**
	 * A new user has no notices, so the centre opened directly with key 278 shows its empty view
	 * once loading ends, under its title.
	 */
	@Test
	public void messageCentreWithoutNoticesShowsItsEmptyView() throws Exception {
		newUser(Robolectric.buildActivity(MainTabActivity.class).setup().get());
		AgentActivity centre = open(Run.doAgentIntent(RuntimeEnvironment.getApplication(), 278));
		waitFor(() -> shown(centre, ChatCenterFragment.class) != null);
		View empty = shown(centre, ChatCenterFragment.class).getView().findViewById(R.id.layout_null_view);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("消息中心", ((TextView) centre.findViewById(R.id.action_bar_titlebar_title)).getText().toString());
	}

	/**
	 * Push is already initialised when the first screen has been set up, before any login. Signing
	 * in sets the alias to the account, and logout sets it to the empty string.
	 */
	@Test
	public void pushStartsWithTheAppAndFollowsLoginAndLogout() throws Exception {
		Activity boot = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		assertTrue(JPushInterface.isInited());
		newUser(boot);
		assertEquals(UserACache.getInstance().getAccount(), JPushInterface.getAlias());
		UserACache.getInstance().logout(boot);
		assertEquals("", JPushInterface.getAlias());
	}

	/**
	 * Opening contacts directly with key 280 means no Messages tab has logged into IM, so tapping
	 * the teacher toasts and starts nothing. A chat screen started anyway toasts a failure when
	 * sending. Whitespace-only input is not sent, and the list ends empty, holding neither the
	 * failed message nor the blank one.
	 */
	@Test
	public void chatNeedsTheImLoginAndTextToSend() throws Exception {
		Activity boot = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		String id = newUser(boot);
		Answer friend = new Answer();
		HttpBizHelder.getInstance(boot).doAddFriend(id, "103", "1", friend);
		await(friend);
		// Contacts opened before anything logged into IM.
		AgentActivity contacts = open(Run.doAgentIntent(boot, 280));
		ExpandableListView list = (ExpandableListView) list(shown(contacts, LinkManFragment.class));
		waitFor(() -> list.getChildCount() == 2 && "（1）".equals(text(list.getChildAt(0), R.id.content_num)));
		list.expandGroup(0);
		click(list, 1, R.id.child_Name);
		assertEquals("环信未登录", lastToast());
		assertNull(shadowOf(contacts).getNextStartedActivity());

		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatWith(boot, "t103", "t103.png", "103", "陈静"))
				.setup().get();
		((EditText) chat.findViewById(R.id.chat_edit)).setText("在吗");
		chat.findViewById(R.id.chat_send).performClick();
		// Polls, since the failure toast may come after the click returns.
		waitFor(() -> lastToast() != null && lastToast().startsWith("发送失败"));
		((EditText) chat.findViewById(R.id.chat_edit)).setText("   ");
		chat.findViewById(R.id.chat_send).performClick();
		assertEquals(0, ((ListView) chat.findViewById(R.id.chat_list)).getAdapter().getCount());
	}
}
