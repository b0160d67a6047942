/*
 * Tests the teacher detail screens against the test server's store: the header and home tab,
 * favourite, share, chat, time grid, resume, photo viewer, comment filters and paging, and the
 * organisation pages. Most tests start at openTeacherFromHome, which taps a star teacher's cell on
 * the main tab and builds the AgentActivity that the resulting intent names. From there next and
 * open turn each following started intent into an activity, and shown finds the visible fragment
 * of a given type. Expected values are either read from server.getStore() or are fixed values of
 * the store's seed data. settle makes every test end with two seconds of wall-clock waiting.
 */
package com.vellabex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.activity.ChatActivity;
import com.easemob.chatcustomview.PhotoView;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vellabex.app.activity.AgentActivity;
import com.vellabex.app.activity.MainTabActivity;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.fragment.agent.CheckPhotoFragment;
import com.vellabex.app.activity.fragment.agent.CheckPhotoPageFragment;
import com.vellabex.app.activity.fragment.agent.OrgCourseFragment;
import com.vellabex.app.activity.fragment.agent.OrganizationDetailsFragment;
import com.vellabex.app.activity.fragment.agent.OrganizationTeacherPreviewFragment;
import com.vellabex.app.activity.fragment.home.CommentFragment;
import com.vellabex.app.activity.fragment.home.CourseDetailsTimeListFragment;
import com.vellabex.app.activity.fragment.home.TeacherAllCourseFragment;
import com.vellabex.app.activity.fragment.home.TeacherDetailFragment;
import com.vellabex.app.activity.fragment.home.TeacherDetailHomeFragment;
import com.vellabex.app.activity.fragment.home.TeacherDetailHomeRecordFragment;
import com.vellabex.app.info.SuperTeacherInfo;
import com.vellabex.app.info.TeacherCourseInfo;
import com.vellabex.app.info.TeacherDetailsInfo;
import com.vellabex.app.info.TeacherTimeInfo;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;
import com.vellabex.server.Store;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A teacher's page, favourite, share, chat, time grid, resume, photos, comments, organisation. */
public class TeacherTest extends AppTestBase {

	/**
	 * Set by openTeacherFromHome and key549; later intents are built from it with
	 * Run.doAgentIntent.
	 */
	private MainTabActivity main;
	/**
	 * Static, so the counter keeps rising across tests in the same JVM and each signed-in test
	 * registers a new number.
	 */
	private static int mobiles;

	/**
	 * The login and preference caches are kept per thread; the screens' background loads run on
	 * pooled threads that outlive a test's application, so each test starts them afresh.
	 */
	/** Lets the screens' loads still under way (answers, their one-second hold) end in this test. */
	@After
	public void settle() throws Exception {
		// The deadline is wall-clock time two seconds from now; the condition passed to waitFor
		// only becomes true after it.
		long end = System.currentTimeMillis() + 2000;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/**
	 * The program's start: the home tab with its location fix and its star teachers, signed in with
	 * a new account (or logged out), then a tap on the teacher's cell.
	 */
	private AgentActivity openTeacherFromHome(String teacherId, boolean signedIn) throws Exception {
		// A new main activity per call makes the home tab issue its location and star-teacher
		// loads again.
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		if (signedIn) {
			// Pre-increment, so the first call formats 1 into "13900000001" and the next call into
			// "13900000002".
			signIn(main, String.format("1390000%04d", ++mobiles), "abc123");
		} else {
			UserACache.getInstance().logout(main);
		}
		final AbsListView stars = (AbsListView) main.findViewById(R.id.home_MyGridview);
		// Both the location fix and a non-empty star list must be present before the cells are
		// read, because the cell views are built from the adapter's items.
		waitFor(() -> BaseApplocation.getInstances().getBDLocation() != null && stars.getAdapter() != null
				&& stars.getAdapter().getCount() > 0);
		ListAdapter adapter = stars.getAdapter();
		// Every cell whose id matches is clicked; if none matches, no intent starts and the next
		// lines fail on a null intent.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (teacherId.equals(((SuperTeacherInfo) adapter.getItem(i)).getId())) {
				// getView with a null convertView inflates a fresh cell whose click handler is
				// bound to position i.
				adapter.getView(i, null, stars).performClick();
			}
		}
		Intent intent = shadowOf(main).getNextStartedActivity();
		// 274 is the teacher page's key; the same key is used below with a TeacherID extra to open
		// the page directly.
		assertEquals(274, intent.getIntExtra("EXTRA_FRAGMENT", -1));
		AgentActivity a = open(intent);
		// The page counts as loaded once the name view has text, which the detail answer fills in.
		waitFor(() -> text(a.getWindow().getDecorView(), R.id.teacher_detail_name_tv).length() > 0);
		return a;
	}

	private static AgentActivity open(Intent intent) {
		// Checking the target class first makes a wrong intent fail here with a readable message
		// rather than as a cast error.
		assertEquals(AgentActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(AgentActivity.class, intent).setup().get();
	}

	/** Opens the agent screen the last click started and returns its fragment. */
	private static <T extends BaseFragment> T next(android.app.Activity from, int key, Class<T> type) throws Exception {
		// Takes and removes the next intent, so each call consumes one click's start; calling it
		// twice for one click fails on null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(key, intent.getIntExtra("EXTRA_FRAGMENT", -1));
		T f = shown(open(intent).getSupportFragmentManager(), type);
		assertNotNull(f);
		return f;
	}

	/**
	 * Returns the first fragment in the manager's list order that is an instance of the type,
	 * added and not hidden; null if none.
	 */
	private static <T extends Fragment> T shown(FragmentManager fm, Class<T> type) {
		// getFragments can return null when the manager holds no fragments, so null is treated as
		// an empty list.
		for (Fragment f : fm.getFragments() == null ? Collections.<Fragment>emptyList() : fm.getFragments()) {
			if (type.isInstance(f) && f.isAdded() && !f.isHidden()) {
				return type.cast(f);
			}
		}
		return null;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static View view(Fragment f, int id) {
		return f.getView().findViewById(id);
	}

	/**
	 * The teacher page is the visible TeacherDetailFragment in the activity's own manager; its
	 * tabs sit in that fragment's child manager.
	 */
	private static TeacherDetailFragment detail(AgentActivity a) {
		return shown(a.getSupportFragmentManager(), TeacherDetailFragment.class);
	}

	/** The teacher page's home tab, once its answer is shown. */
	private static TeacherDetailHomeFragment homeTab(AgentActivity a) throws Exception {
		FragmentManager children = detail(a).getChildFragmentManager();
		// The child fragment may be added after the page's answer, so it is looked up only once it
		// exists.
		waitFor(() -> shown(children, TeacherDetailHomeFragment.class) != null);
		TeacherDetailHomeFragment home = shown(children, TeacherDetailHomeFragment.class);
		// Until the answer comes, the comment count view shows only the bare label; afterwards it
		// carries the count, as viewATeacherFromTheHomeTab asserts.
		waitFor(() -> !"查看全部评论".equals(text(home.getView(), R.id.teacher_detail_home_comment_num)));
		return home;
	}

	/**
	 * Counts data rows only. When a list has header or footer views its adapter is a
	 * HeaderViewListAdapter, so 1 header plus 2 rows gives getCount 3 but rows 2.
	 */
	private static int rows(AdapterView<?> list) {
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount()
				: adapter.getCount();
	}

	private static void tapRow(AdapterView<?> list, int position) {
		// The position is passed as the id too; the row view is freshly inflated, since the
		// listener gets it only as an argument.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void viewATeacherFromTheHomeTab() throws Exception {
		AgentActivity a = openTeacherFromHome("101", false);
		View header = a.getWindow().getDecorView();
		assertEquals("王芳", text(header, R.id.teacher_detail_title_text_tv));
		// The course count in the header must match the store, not a fixed number, so seed changes
		// do not break it.
		assertEquals(String.valueOf(server.getStore().coursesOf("101").size()), text(header, R.id.teacher_detail_course_num_tv));
		View home = homeTab(a).getView();
		assertEquals("8 年(教龄)", text(home, R.id.teacher_detail_home_teaching_seniority));
		assertEquals("天河区体育西路", text(home, R.id.teacher_detail_home_teaching_address));
		assertEquals("查看全部评论(共" + server.getStore().commentsOf("101").size() + "条)",
				text(home, R.id.teacher_detail_home_comment_num));
		assertEquals("启明教育", text(home, R.id.tv_org_name));
		// The seed gives this teacher two resume entries, which is why resume() expects 2 rows.
		assertEquals("查看更多(共2条履历)", text(home, R.id.teacher_detail_home_record_num));
	}

	@Test
	public void favouriteATeacherAndTakeItBack() throws Exception {
		AgentActivity a = openTeacherFromHome("102", true);
		String user = UserACache.getInstance().getId();
		// Read before the click, so the checks below compare against one more and then against the
		// same count again.
		int before = server.getStore().favouriteCount("102");
		a.findViewById(R.id.teacher_detail_title_colle_layout).performClick();
		waitFor(() -> "收藏成功".equals(lastToast()));
		assertTrue(a.findViewById(R.id.teacher_detail_title_colle_iv).isSelected());
		assertEquals(String.valueOf(before + 1), text(a.getWindow().getDecorView(), R.id.teacher_detail_collection_tv));
		assertTrue(server.getStore().isFavourite(user, "102"));
		// the next answer for the page knows it
		AgentActivity again = open(Run.doAgentIntent(main, 274).putExtra("TeacherID", "102"));
		// This page comes from a new request, so a selected icon shows that the server's answer
		// carries the favourite state.
		waitFor(() -> again.findViewById(R.id.teacher_detail_title_colle_iv).isSelected());
		again.findViewById(R.id.teacher_detail_title_colle_layout).performClick();
		waitFor(() -> "取消收藏成功".equals(lastToast()));
		assertFalse(again.findViewById(R.id.teacher_detail_title_colle_iv).isSelected());
		assertEquals(String.valueOf(before), text(again.getWindow().getDecorView(), R.id.teacher_detail_collection_tv));
		assertFalse(server.getStore().isFavourite(user, "102"));
	}

	@Test
	public void shareATeacherThroughWeChat() throws Exception {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// Registering a package under this name makes the app see the messaging client as
		// installed; shareWithoutWeChatSaysSo runs without it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
		AgentActivity a = openTeacherFromHome("101", false);
		// The request list is kept across tests, so only requests added after this count are this
		// test's.
		int sent = WXAPIFactory.getRequests().size();
		a.findViewById(R.id.teacher_detail_title_share_layout).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		share.findViewById(R.id.rel_CircleFriends).performClick();
		// Choosing a target closes the share dialog before the request is sent.
		assertFalse(share.isShowing());
		List<BaseReq> requests = WXAPIFactory.getRequests();
		assertEquals(sent + 1, requests.size());
		SendMessageToWX.Req req = (SendMessageToWX.Req) requests.get(sent);
		// The CircleFriends choice maps to the timeline scene.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("我在【课外喵】发现了张三老师", req.message.title);
		// The shared link ends with this query, which differs from the id the page was opened
		// with.
		assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("teacher.php?tid=440"));
	}

	@Test
	public void askTheTeacherOpensTheChat() throws Exception {
		AgentActivity a = openTeacherFromHome("101", true);
		String user = UserACache.getInstance().getId();
		a.findViewById(R.id.teacher_detail_ask_teacher_bt).performClick();
		Intent chat = shadowOf(a).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("t101", chat.getStringExtra("HX_account"));
		assertEquals("101", chat.getStringExtra("friendId"));
		// The friend record is posted in the background, so the test waits until the store's last
		// friend entry belongs to this user.
		waitFor(() -> !server.getStore().friends.isEmpty()
				&& user.equals(server.getStore().friends.get(server.getStore().friends.size() - 1).getString("user")));
		JSONObject friend = server.getStore().friends.get(server.getStore().friends.size() - 1);
		assertEquals("101", friend.getString("friend"));
		ChatActivity c = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
		// The chat title shows the teacher's name, taken from the intent's extras or a request.
		assertEquals("王芳", text(c.getWindow().getDecorView(), R.id.chat_title));
	}

	@Test
	public void weeklyTimeGrid() throws Exception {
		AgentActivity a = openTeacherFromHome("101", false);
		homeTab(a).getView().findViewById(R.id.teacher_detail_home_teaching_date_layout).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		// The teacher id travels as an int here, while the page itself got it as a string;
		// CourseId 0 means no course was chosen.
		assertEquals(101, intent.getIntExtra("TeacherId", -1));
		assertEquals(0, intent.getIntExtra("CourseId", -1));
		CourseDetailsTimeListFragment grid = shown(open(intent).getSupportFragmentManager(), CourseDetailsTimeListFragment.class);
		AdapterView<?> cells = (AdapterView<?>) view(grid, R.id.xGridView1);
		// 21 cells, in which index 1 is Monday morning and index 10 Wednesday afternoon, per the
		// asserts below.
		assertEquals(21, cells.getAdapter().getCount());
		int gray = RuntimeEnvironment.getApplication().getResources().getColor(R.color.gray);
		// Monday morning (index 1) is marked once the answer came
		waitFor(() -> ((TextView) cells.getAdapter().getView(1, null, cells).findViewById(R.id.textView1)).getCurrentTextColor() == gray);
		// Cell colour is polled because the grid is drawn before the time answer arrives and only
		// then marks the slots in gray.
		tapRow(cells, 1);
		assertEquals("周一上午", text(grid.getView(), R.id.tv_Several_weeks));
		assertEquals("09:00-11:00\t\t", text(grid.getView(), R.id.tv_study_time));
		tapRow(cells, 10);
		assertEquals("周三下午", text(grid.getView(), R.id.tv_Several_weeks));
		assertEquals("14:00-16:00\t\t", text(grid.getView(), R.id.tv_study_time));
		// Cell 0 carries no time, so the grid reports that there is none.
		tapRow(cells, 0);
		assertEquals("无上课时间段", text(grid.getView(), R.id.tv_study_time));
	}

	@Test
	public void resume() throws Exception {
		AgentActivity a = openTeacherFromHome("101", false);
		homeTab(a).getView().findViewById(R.id.teacher_detail_home_record_num).performClick();
		TeacherDetailHomeRecordFragment resume = next(a, 277, TeacherDetailHomeRecordFragment.class);
		AdapterView<?> list = (AdapterView<?>) view(resume, R.id.listview);
		assertEquals(2, rows(list));
		// Position 1 holds the first record because the list has a header at position 0, which
		// rows leaves out.
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("2008-2012", text(first, R.id.teacher_detail_home_record_date));
		assertEquals("华南师范大学数学系", text(first, R.id.teacher_detail_home_record_title));
	}

	@Test
	public void photosFullScreen() throws Exception {
		AgentActivity a = openTeacherFromHome("101", false);
		AdapterView<?> album = (AdapterView<?>) homeTab(a).getView().findViewById(R.id.teacher_detail_album_info_gv);
		assertEquals(2, album.getAdapter().getCount());
		// Tapping the second photo opens the viewer on it, so the counter reads 2/2.
		tapRow(album, 1);
		CheckPhotoFragment photos = next(a, 265, CheckPhotoFragment.class);
		assertEquals("2/2", text(photos.getView(), R.id.tv_photoNum));
		ViewPager pager = (ViewPager) view(photos, R.id.checkPhoto_viewPager);
		// The counter follows the pager: moving to page 0 makes it 1/2 with no waiting.
		pager.setCurrentItem(0);
		assertEquals("1/2", text(photos.getView(), R.id.tv_photoNum));
		// Pages are child fragments created by the pager's adapter, so the current one is polled
		// before its PhotoView is searched.
		waitFor(() -> shown(photos.getChildFragmentManager(), CheckPhotoPageFragment.class) != null);
		assertNotNull(findPhoto(shown(photos.getChildFragmentManager(), CheckPhotoPageFragment.class).getView()));
	}

	/**
	 * Depth-first search that returns the first PhotoView found, or null.
	 */
	private static PhotoView findPhoto(View v) {
		if (v instanceof PhotoView) {
			return (PhotoView) v;
		}
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			PhotoView p = findPhoto(((android.view.ViewGroup) v).getChildAt(i));
			if (p != null) {
				return p;
			}
		}
		return null;
	}

	/** A made-up comment on the teacher, stored as the stand-in stores one. */
	private static void addComment(String teacherId, String type, int n) {
		// The fields match those the store's own comment records carry. comment_type is the filter
		// key: "1" is counted as good and "3" as bad below.
		JSONObject c = new JSONObject();
		c.put("id", server.getStore().newId());
		c.put("teacher_id", teacherId);
		c.put("student_id", "0");
		c.put("student_name", "学生" + n);
		c.put("st_imgurl", "");
		c.put("teach_id", "0");
		c.put("teach_name", "");
		c.put("comment_type", type);
		c.put("point_one", "4");
		c.put("point_two", "4");
		c.put("point_three", "4");
		c.put("contents", "评论" + n);
		// Store.now() is the same clock the store uses for its own records.
		c.put("mtime", String.valueOf(Store.now()));
		server.getStore().comments.add(c);
	}

	@Test
	public void commentsWithFilterAndPaging() throws Exception {
		// 18 added comments: indexes 0 to 14 get type "1" and 15 to 17 get type "3", so the good
		// count rises by 15 and the bad count by 3.
		for (int i = 0; i < 18; i++) {
			addComment("101", i < 15 ? "1" : "3", i);
		}
		List<JSONObject> all = server.getStore().commentsOf("101");
		int[] counts = new int[4];
		for (JSONObject c : all) {
			// Counting per type by array index assumes the store's types are 0 to 3; any other
			// type would throw here.
			counts[Integer.parseInt(c.getString("comment_type"))]++;
		}
		AgentActivity b = openTeacherFromHome("101", false);
		homeTab(b).getView().findViewById(R.id.teacher_detail_home_comment_num).performClick();
		CommentFragment comments = next(b, 273, CommentFragment.class);
		AdapterView<?> list = (AdapterView<?>) view(comments, R.id.comment_XListView);
		// 16 rows is the first page. With 18 added comments plus the seed's, there are more than
		// 16 in total, so the footer has something to load.
		waitFor(() -> rows(list) == 16);
		assertEquals("全部 " + all.size(), text(comments.getView(), R.id.tv_all_comment));
		assertEquals("好评 " + counts[1], text(comments.getView(), R.id.tv_good_comment));
		// the footer loads the next page
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		// The last adapter position is the list's footer, whose content view triggers the next
		// page load.
		adapter.getView(adapter.getCount() - 1, null, list).findViewById(R.id.xlistview_footer_content).performClick();
		waitFor(() -> rows(list) == all.size());
		view(comments, R.id.rel_bad_comment).performClick();
		// The bad filter fits on one page, so its row count equals the number of type-3 comments.
		waitFor(() -> rows(list) == counts[3]);
		view(comments, R.id.rel_good_comment).performClick();
		// The good filter reloads from page one, so at most 16 of its comments show.
		waitFor(() -> rows(list) == Math.min(counts[1], 16));
	}

	@Test
	public void organisationItsTeachersAndComments() throws Exception {
		AgentActivity a = openTeacherFromHome("101", false);
		homeTab(a).getView().findViewById(R.id.lineat_go_org_detail).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		// The organisation is reached through the teacher's id, passed under "tid".
		assertEquals("101", intent.getStringExtra("tid"));
		AgentActivity o = open(intent);
		OrganizationDetailsFragment org = shown(o.getSupportFragmentManager(), OrganizationDetailsFragment.class);
		waitFor(() -> "启明教育".equals(text(org.getView(), R.id.tv_orgName)));
		assertEquals("电话:\t020-38880001", text(org.getView(), R.id.tv_org_tel));
		assertEquals("相册(2)张", text(org.getView(), R.id.tv_org_photoNum));
		// its album opens full screen with the addresses as they came (type 1)
		view(org, R.id.iv_org_center).performClick();
		CheckPhotoFragment album = next(o, 265, CheckPhotoFragment.class);
		// Type 1 tells the viewer the list holds whole addresses, which the next check confirms by
		// their http prefix.
		assertEquals(1, album.getArguments().getInt("type"));
		assertTrue(album.getArguments().getStringArrayList("photoList").get(0).startsWith("http://"));
		assertEquals("1/2", text(album.getView(), R.id.tv_photoNum));
		OrgCourseFragment course = shown(org.getChildFragmentManager(), OrgCourseFragment.class);
		AdapterView<?> teachers = (AdapterView<?>) view(course, R.id.org_course_listView1);
		// The organisation tab shows two of its teachers; the preview opened next lists them page
		// by page.
		assertEquals(2, rows(teachers));
		// the organisation's teachers, page 1
		view(course, R.id.tv_moreTeacher).performClick();
		OrganizationTeacherPreviewFragment preview = next(o, 276, OrganizationTeacherPreviewFragment.class);
		AdapterView<?> list = (AdapterView<?>) view(preview, R.id.org_priListView);
		waitFor(() -> rows(list) == 2);
		assertEquals("启明教育机构", text(preview.getView(), R.id.tv_orgName));
		tapRow(list, 1);
		// Row 1 of the organisation's teacher list is teacher 103, so the organisation's comments
		// below are those of 101 and 103.
		assertEquals("103", shadowOf(preview.getActivity()).getNextStartedActivity().getStringExtra("TeacherID"));
		// the organisation's comments
		view(course, R.id.tv_orgMore_comment).performClick();
		Intent more = shadowOf(o).getNextStartedActivity();
		// Comment screen type 3 with "oid" loads by organisation; the teacher pages pass a teacher
		// instead.
		assertEquals(3, more.getIntExtra("type", -1));
		assertEquals("1", more.getStringExtra("oid"));
		CommentFragment comments = shown(open(more).getSupportFragmentManager(), CommentFragment.class);
		// The organisation's total is the sum of its teachers' comments, so the header is compared
		// with 101's plus 103's count.
		int n = server.getStore().commentsOf("101").size() + server.getStore().commentsOf("103").size();
		waitFor(() -> ("全部 " + n).equals(text(comments.getView(), R.id.tv_all_comment)));
	}

	@Test
	public void key549_allCoursesOfATeacherByItsIntent() throws Exception {
		// No server load is involved: the teacher and courses travel in the intent's bundle, and
		// main only supplies the context for Run.doAgentIntent.
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		TeacherDetailsInfo teacher = new TeacherDetailsInfo();
		teacher.setT_id("101");
		teacher.setT_name("王芳");
		ArrayList<TeacherCourseInfo> courses = new ArrayList<TeacherCourseInfo>();
		for (JSONObject c : server.getStore().coursesOf("101")) {
			TeacherCourseInfo info = new TeacherCourseInfo();
			info.setC_id(c.getString("id"));
			info.setC_name(c.getString("name"));
			info.setPrice(c.getString("price"));
			info.setContents(c.getString("contents"));
			// Each course gets an empty time list, which the list row is shown with.
			info.setTimeinfo(new ArrayList<TeacherTimeInfo>());
			courses.add(info);
		}
		teacher.setCourse_list(courses);
		android.os.Bundle bundle = new android.os.Bundle();
		bundle.putSerializable("teacherDetailInfo", teacher);
		AgentActivity a = open(Run.doAgentIntent(main, 549, bundle));
		TeacherAllCourseFragment all = shown(a.getSupportFragmentManager(), TeacherAllCourseFragment.class);
		AdapterView<?> list = (AdapterView<?>) view(all, R.id.lv_teacher_allCourse);
		assertEquals(courses.size(), rows(list));
		assertEquals(courses.get(0).getC_name(), text(list.getAdapter().getView(0, null, list), R.id.tvName));
		tapRow(list, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		// Tapping a course starts key 551 with both the teacher id and that course's id.
		assertEquals(551, detail.getIntExtra("EXTRA_FRAGMENT", -1));
		assertEquals("101", detail.getStringExtra("TeacherID"));
		assertEquals(courses.get(0).getC_id(), detail.getStringExtra("CourseID"));
	}

	@Test
	public void loggedOutFavouriteAndAskGoToLogin() throws Exception {
		AgentActivity a = openTeacherFromHome("101", false);
		a.findViewById(R.id.teacher_detail_title_colle_layout).performClick();
		// Logged out, both favourite and ask start key 1, the login screen, in place of their
		// action.
		assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("EXTRA_FRAGMENT", -1));
		a.findViewById(R.id.teacher_detail_ask_teacher_bt).performClick();
		assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("EXTRA_FRAGMENT", -1));
	}

	@Test
	public void shareWithoutWeChatSaysSo() throws Exception {
		AgentActivity a = openTeacherFromHome("101", false);
		int sent = WXAPIFactory.getRequests().size();
		a.findViewById(R.id.teacher_detail_title_share_layout).performClick();
		// With no client package installed, choosing the friend target only shows a toast, and the
		// request count stays the same.
		ShadowDialog.getLatestDialog().findViewById(R.id.rel_friend).performClick();
		assertEquals("您还未安装微信客户端", lastToast());
		assertEquals(sent, WXAPIFactory.getRequests().size());
	}

	@Test
	public void homeTabWithoutALocationFixSaysSo() throws Exception {
		// No earlier load in this test has set a fix, so the page below opens without one.
		assertNull(BaseApplocation.getInstances().getBDLocation());
		// Opening the page straight from the application context skips the home tab, which is what
		// obtains the location fix.
		AgentActivity a = open(Run.doAgentIntent(RuntimeEnvironment.getApplication(), 274).putExtra("TeacherID", "101"));
		waitFor(() -> detail(a) != null && shown(detail(a).getChildFragmentManager(), TeacherDetailHomeFragment.class) != null);
		waitFor(() -> "定位失败, 请稍后再试".equals(lastToast()));
	}

	@Test
	public void teacherWithoutOrganisationOrResume() throws Exception {
		AgentActivity a = openTeacherFromHome("102", false);
		// Teacher 106 is opened directly by id after 102 was opened through the home tab; neither
		// has an organisation.
		AgentActivity b = open(Run.doAgentIntent(main, 274).putExtra("TeacherID", "106"));
		TeacherDetailHomeFragment home = homeTab(b);
		assertEquals(View.GONE, view(home, R.id.linear_org_layout).getVisibility());
		assertEquals("暂无更多履历", text(home.getView(), R.id.teacher_detail_home_record_num));
		// With no resume and no organisation these taps start nothing, which the null next intent
		// confirms.
		view(home, R.id.teacher_detail_home_record_num).performClick();
		view(home, R.id.lineat_go_org_detail).performClick();
		assertNull(shadowOf(b).getNextStartedActivity());
		assertEquals(View.GONE, view(homeTab(a), R.id.linear_org_layout).getVisibility());
	}
}
