/*
 * Robolectric tests that drive the account screens through their own views and check the outcome
 * both on screen and in the records of the local server that AppTestBase starts. Each screen is
 * built on its own from the intent the program started, so a test hands activity results back
 * itself: request or next reads the queued start, open builds the screen, answer calls
 * onActivityResult on the caller. Every test works on a number from newMobile, and the shared
 * signIn from AppTestBase registers and logs it in without the screens. Server answers arrive on
 * other threads, so waitFor runs the main looper until a condition holds. Code screens are
 * recorded in mCountdowns so that their timers are cancelled after each test.
 */
package com.vellabex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.vellabex.app.activity.AgentActivity;
import com.vellabex.app.activity.MainTabActivity;
import com.vellabex.app.activity.fragment.CenterFragment;
import com.vellabex.app.activity.fragment.LoginStatueFragment;
import com.vellabex.app.activity.fragment.agent.RegisteFragment;
import com.vellabex.app.utils.IMManager;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;
import com.vellabex.server.Store;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import cn.jpush.android.api.JPushInterface;

/** The account (log in, register, reset, card, profile, avatar, password, feedback, log out). */
public class AccountTest extends AppTestBase {

	/**
	 * Counts the numbers newMobile has handed out; it is static, so it keeps counting across all
	 * the tests of the class.
	 */
	private static int sMobiles;
	/** Code screens whose 60 s countdown runs on a timer thread of its own. */
	private final List<AgentActivity> mCountdowns = new ArrayList<AgentActivity>();

	/**
	 * The countdowns stop with their test: the screen leaves its timer running when it closes, and
	 * the timer thread posts to the main looper.
	 */
	@After
	public void stopCountdowns() throws Exception {
		// The timer is private to RegisteFragment, so it is read by reflection; every screen in
		// mCountdowns came from askCode, whose content fragment is expected to be a
		// RegisteFragment.
		Field timer = RegisteFragment.class.getDeclaredField("mTimer");
		timer.setAccessible(true);
		// JUnit builds a new instance for each test, so this list holds only the screens of the
		// test that just ended.
		for (AgentActivity a : mCountdowns) {
			((Timer) timer.get(a.getSupportFragmentManager().findFragmentById(R.id.content_fragment))).cancel();
		}
	}

	/** A mobile number no earlier test has used. */
	private static String newMobile() {
		// The prefix plus seven digits gives eleven digits, the length the login check wants; the
		// first call gives 13710000001, the next 13710000002.
		return String.format("1371%07d", ++sMobiles);
	}

	/** Lets the main looper run a little: the clock has to move for posted work behind a frame to run. */
	private static void idle() {
		// Moves the looper clock 100 ms and runs whatever falls due within it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/**
	 * setup takes the screen through create, start and resume, so its views exist and its first
	 * loads have been started before the test touches it.
	 */
	private static AgentActivity open(Intent intent) {
		return Robolectric.buildActivity(AgentActivity.class, intent).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static CharSequence text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText();
	}

	/**
	 * getError is null when the field shows no error, which some tests assert.
	 */
	private static CharSequence error(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getError();
	}

	private static JSONObject user(String mobile) {
		// Looks the user up by the account field; the result is null when no such user was stored.
		return Store.find(server.getStore().users, "account", mobile);
	}

	/** The tab fragment on show. */
	private static Fragment shown(MainTabActivity main) {
		// Tabs stay added and are switched by hiding, so the first added fragment that is not
		// hidden is the one on show; null when none is.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f != null && f.isAdded() && !f.isHidden()) {
				return f;
			}
		}
		return null;
	}

	/** The main screen of the last {@link #meTab}. */
	private ActivityController<MainTabActivity> mMain;

	/** The Me tab of a main screen signed in as a new user, once its card is loaded. */
	private MainTabActivity meTab(String mobile, String password) throws Exception {
		// The controller is kept so that a test can pause and resume the main screen later.
		mMain = Robolectric.buildActivity(MainTabActivity.class).setup();
		MainTabActivity main = mMain.get();
		signIn(main, mobile, password);
		main.findViewById(R.id.main_tabbar4).performClick();
		// The card is ready once it shows the number and the tab's action bar has turned visible;
		// before that a click can hit a half-loaded card.
		waitFor(() -> mobile.equals(text(main, R.id.tv_userPhone).toString())
				&& shown(main).getView().findViewById(R.id.action_bar_container).getVisibility() == View.VISIBLE);
		return main;
	}

	/** The intent a click on the view starts, as the program builds it. */
	private static Intent next(Activity from, int viewId) {
		// getNextStartedActivity takes the start off the queue, so each call sees only the start
		// this click made.
		from.findViewById(viewId).performClick();
		return shadowOf(from).getNextStartedActivity();
	}

	/** The request a click on the view starts for a result. */
	private static IntentForResult request(Activity from, int viewId) {
		from.findViewById(viewId).performClick();
		return shadowOf(from).getNextStartedActivityForResult();
	}

	/** The system handing a result back to the activity that asked for it. */
	private static void answer(Activity to, IntentForResult request, int resultCode, Intent data) {
		// The request code is taken from the recorded start, so the caller's onActivityResult
		// picks the same branch it would on a device.
		shadowOf(to).callOnActivityResult(request.requestCode, resultCode, data);
	}

	/** Opens the editor a view starts, runs the edit, and hands its result back. */
	private static void edit(Activity from, int viewId, Consumer<Activity> work) {
		// The editor is opened from the very intent the caller started for a result, so it gets
		// the extras the caller gave it.
		IntentForResult request = request(from, viewId);
		AgentActivity editor = open(request.intent);
		work.accept(editor);
		// The right title-bar button saves; an editor that refuses its input stays open and the
		// isFinishing assertion fails.
		rightButton(editor);
		assertTrue(editor.isFinishing());
		// Result code and data are read after the editor has finished, when setResult has run.
		answer(from, request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	/** The login screen, opened as the screens that need a login open it. */
	private static AgentActivity login() {
		// Request 1 of doAgentIntent is the login screen, the way the gated screens open it.
		return open(Run.doAgentIntent(RuntimeEnvironment.getApplication(), 1));
	}

	/** The code screen's intent: Type 1 registers, 2 resets the password. */
	private static Intent codeScreen(int type) {
		// The fragment reads the Type key: 1 gives the register form, 2 the password reset form.
		Bundle bundle = new Bundle();
		bundle.putInt("Type", type);
		return Run.doAgentIntent(RuntimeEnvironment.getApplication(), 257, bundle);
	}

	private static void rightButton(Activity a) {
		a.findViewById(R.id.action_bar_titlebar_right_layout).performClick();
	}

	/** Opens the code screen and asks for a code for the mobile, until the countdown runs. */
	private AgentActivity askCode(Intent intent, String mobile) throws Exception {
		AgentActivity a = open(intent);
		// Recorded before the click, so @After cancels the timer even if the wait below times out.
		mCountdowns.add(a);
		type(a, R.id.et_phone, mobile);
		a.findViewById(R.id.btnCode).performClick();
		// The code panel turns visible and the button label counts down, ending in 秒后获取, once the
		// server has accepted the request; from then on the server holds the code.
		waitFor(() -> a.findViewById(R.id.linearLayout1).getVisibility() == View.VISIBLE
				&& text(a, R.id.btn_MakeCode).toString().endsWith("秒后获取"));
		return a;
	}

	@Test
	public void logInFromTheLoginGateOfTheMeTab() throws Exception {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		String mobile = newMobile();
		// Registers and logs in through requests, then logs out locally, so the account exists on
		// the server while the app shows the login gate.
		signIn(main, mobile, "abc123");
		UserACache.getInstance().logout(main);
		main.findViewById(R.id.main_tabbar4).performClick();
		// The tab switch is posted, so the looper must run before the login gate fragment is on
		// show.
		idle();
		((LoginStatueFragment) shown(main)).getView().findViewById(R.id.btn_login).performClick();
		// The gate starts the login screen for a result; its request code is needed to answer the
		// main screen later.
		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		AgentActivity login = open(request.intent);
		assertEquals("登 录", text(login, R.id.action_bar_titlebar_title));
		type(login, R.id.et_userName, mobile);
		type(login, R.id.et_password, "abc123");
		login.findViewById(R.id.btn_Login).performClick();
		waitFor(login::isFinishing);
		assertEquals("登录成功", lastToast());
		assertEquals(mobile, UserACache.getInstance().get().getAccount());
		assertEquals("abc123", UserACache.getInstance().getPassword());
		assertEquals(mobile, JPushInterface.getAlias());
		// The chat login finishes after the login screen closes, so the flag is awaited, not
		// asserted at once.
		waitFor(() -> IMManager.isHXLogin);
		// Handing RESULT_OK back is what makes the Me tab swap the gate for the user's centre.
		answer(main, request, Activity.RESULT_OK, null);
		idle();
		assertTrue(shown(main) instanceof CenterFragment);
	}

	@Test
	public void loginChecksItsFieldsAndShowsTheServersRefusal() throws Exception {
		AgentActivity login = login();
		// Each click shows only the first failing check, so the fields are filled one at a time to
		// reach each message in turn.
		login.findViewById(R.id.btn_Login).performClick();
		assertEquals("用户名不能为空！", error(login, R.id.et_userName));
		type(login, R.id.et_userName, "12345");
		login.findViewById(R.id.btn_Login).performClick();
		assertEquals("不是正确的11位手机号", error(login, R.id.et_userName));
		type(login, R.id.et_userName, newMobile());
		// Seven characters with its spaces, yet refused with the 6 to 16 length message.
		type(login, R.id.et_password, " 12345 ");
		((EditText) login.findViewById(R.id.et_password)).onEditorAction(EditorInfo.IME_ACTION_GO);
		assertEquals("密码为6~16位数", error(login, R.id.et_password));
		type(login, R.id.et_password, "abc123");
		((EditText) login.findViewById(R.id.et_password)).onEditorAction(EditorInfo.IME_ACTION_GO);
		waitFor(() -> "账号不存在".equals(lastToast()));
		String mobile = newMobile();
		// The account is created only after the first attempt, so that attempt hits the unknown
		// account answer.
		signIn(login, mobile, "abc123");
		type(login, R.id.et_userName, mobile);
		type(login, R.id.et_password, "abc124");
		login.findViewById(R.id.btn_Login).performClick();
		waitFor(() -> "账号或密码错误".equals(lastToast()));
		// A refused login leaves the screen open.
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerWithTheSmsCodeThenTheMeTabShowsTheNewUser() throws Exception {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// Logged out, so that the Me tab shows the gate with its join button.
		UserACache.getInstance().logout(main);
		main.findViewById(R.id.main_tabbar4).performClick();
		idle();
		((LoginStatueFragment) shown(main)).getView().findViewById(R.id.btn_join).performClick();
		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		String mobile = newMobile();
		AgentActivity reg = askCode(request.intent, mobile);
		assertEquals("注 册", text(reg, R.id.action_bar_titlebar_title));
		((RadioGroup) reg.findViewById(R.id.register_radioGroup1)).getChildAt(1).performClick(); // 我是家长
		// The code is read from the server's record of the last SMS sent to the number.
		type(reg, R.id.et_code, server.getStore().lastSmsCode(mobile));
		type(reg, R.id.et_password, "abc123");
		reg.findViewById(R.id.btn_registered).performClick();
		waitFor(reg::isFinishing);
		assertEquals("登录成功", lastToast());
		assertEquals("abc123", user(mobile).getString("password"));
		assertEquals("1", user(mobile).getString("userType"));
		// The app has stored the id the server gave the new account, which shows that registering
		// logged in as well.
		assertEquals(user(mobile).getString("id"), UserACache.getInstance().getId());
		answer(main, request, Activity.RESULT_OK, null);
		waitFor(() -> mobile.equals(text(main, R.id.tv_userPhone).toString()));
		assertEquals("暂无昵称", text(main, R.id.tv_userNick));
	}

	@Test
	public void registerAndResetCheckTheNumberTheCodeAndThePassword() throws Exception {
		AgentActivity reg = open(codeScreen(1));
		reg.findViewById(R.id.btn_registered).performClick();
		// With every field empty the code field shows no error yet: the number is checked first.
		assertEquals(null, error(reg, R.id.et_code));
		type(reg, R.id.et_phone, "1234");
		reg.findViewById(R.id.btnCode).performClick();
		assertEquals("不是正确的11位手机号码", error(reg, R.id.et_phone));
		String taken = newMobile();
		signIn(reg, taken, "abc123");
		type(reg, R.id.et_phone, taken);
		reg.findViewById(R.id.btnCode).performClick();
		waitFor(() -> "该手机号已注册".equals(lastToast()));
		// A refused number keeps the code panel hidden.
		assertEquals(View.GONE, reg.findViewById(R.id.linearLayout1).getVisibility());

		String mobile = newMobile();
		AgentActivity a = askCode(codeScreen(1), mobile);
		a.findViewById(R.id.btn_registered).performClick();
		assertEquals("验证码不能为空", error(a, R.id.et_code));
		String code = server.getStore().lastSmsCode(mobile);
		// Changes only the first digit so that the code is surely wrong: 123456 becomes 223456,
		// and 9 wraps to 0, so 987654 becomes 087654.
		type(a, R.id.et_code, (code.charAt(0) == '9' ? "0" : String.valueOf((char) (code.charAt(0) + 1))) + code.substring(1));
		a.findViewById(R.id.btn_registered).performClick();
		assertEquals("不能为空", error(a, R.id.et_password));
		type(a, R.id.et_password, "abc");
		a.findViewById(R.id.btn_registered).performClick();
		assertEquals("密码至少6位", error(a, R.id.et_password));
		// Six or more characters but with an underscore, which is refused as a bad format.
		type(a, R.id.et_password, "abc_123");
		a.findViewById(R.id.btn_registered).performClick();
		assertEquals("密码格式错误", error(a, R.id.et_password));
		type(a, R.id.et_password, "abc123");
		a.findViewById(R.id.btn_registered).performClick();
		waitFor(() -> "验证码错误".equals(lastToast()));
		// A wrong code must not create the account.
		assertEquals(null, user(mobile));

		AgentActivity reset = open(codeScreen(2));
		// A number nobody registered, so the reset form refuses to send a code.
		type(reset, R.id.et_phone, newMobile());
		reset.findViewById(R.id.btnCode).performClick();
		waitFor(() -> "该手机号未注册".equals(lastToast()));
	}

	@Test
	public void resetAForgottenPasswordAndTheLoginScreenCloses() throws Exception {
		AgentActivity login = login();
		String mobile = newMobile();
		signIn(login, mobile, "abc123");
		// Logged out so that the login screen and the reset flow start from a signed-out app.
		UserACache.getInstance().logout(login);
		// The forgotten-password link starts the reset screen for a result from the login screen.
		IntentForResult request = request(login, R.id.fgp);
		AgentActivity reset = askCode(request.intent, mobile);
		assertEquals("重置密码", text(reset, R.id.action_bar_titlebar_title));
		type(reset, R.id.et_code, server.getStore().lastSmsCode(mobile));
		type(reset, R.id.et_password, "newpw456");
		reset.findViewById(R.id.btn_registered).performClick();
		waitFor(reset::isFinishing);
		assertEquals("登录成功", lastToast());
		// The server keeps the new password, and the reset also logs in.
		assertEquals("newpw456", user(mobile).getString("password"));
		assertEquals(mobile, UserACache.getInstance().get().getAccount());
		answer(login, request, Activity.RESULT_OK, null);
		// Given RESULT_OK from the reset, the login screen finishes at once with RESULT_OK itself.
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void theMeTabShowsMyCardAndEnlargesMyAvatar() throws Exception {
		String mobile = newMobile();
		MainTabActivity main = meTab(mobile, "abc123");
		assertEquals("暂无昵称", text(main, R.id.tv_userNick));
		main.findViewById(R.id.iv_userHeadPhoto).performClick();
		// Tapping the head opens a dialog with the enlarged picture, loaded from the server.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ImageView big = (ImageView) dialog.findViewById(R.id.imageView1);
		// The stand-in's pictures are 16 px wide, the loading placeholder is not.
		waitFor(() -> big.getDrawable().getIntrinsicWidth() == 16);
	}

	@Test
	public void editMyProfileAndTheServerKeepsIt() throws Exception {
		String mobile = newMobile();
		MainTabActivity main = meTab(mobile, "abc123");
		// The profile screen is started for a result so that the Me tab can refresh its card when
		// it returns.
		IntentForResult request = request(main, R.id.center_user_data);
		AgentActivity person = open(request.intent);
		waitFor(() -> mobile.equals(text(person, R.id.tv_userPhone).toString()));
		assertEquals("个人资料", text(person, R.id.action_bar_titlebar_title));
		// The first right-button tap only switches the profile into edit mode, which shows the
		// edit icons.
		rightButton(person);
		assertEquals(View.VISIBLE, person.findViewById(R.id.iv_edit_userName).getVisibility());

		edit(person, R.id.iv_edit_userName, a -> type(a, R.id.et_phone, "小明"));
		assertEquals("小明", text(person, R.id.tv_userName));
		edit(person, R.id.iv_edit_class,
				a -> ((AdapterView<?>) a.findViewById(R.id.myGridView2)).performItemClick(null, 0, 0));
		assertEquals("初一", text(person, R.id.tv_className));
		edit(person, R.id.iv_edit_school, a -> {
			// Typing a school name brings up a list of matches; the first match is picked.
			type(a, R.id.et_phone, "执信");
			AdapterView<?> tips = (AdapterView<?>) a.findViewById(R.id.lv_School);
			assertEquals(View.VISIBLE, tips.getVisibility());
			tips.performItemClick(null, 0, 0);
		});
		assertEquals("广州市执信中学", text(person, R.id.tv_school));

		person.findViewById(R.id.iv_edit_sex).performClick();
		Dialog sex = ShadowDialog.getLatestDialog();
		// The sex dialog sets the field only when its OK button is pressed; radio_2 shows 女, which
		// the server keeps as 0.
		sex.findViewById(R.id.radio_2).performClick();
		sex.findViewById(R.id.btn_ok).performClick();
		assertEquals("女", text(person, R.id.tv_sex));
		person.findViewById(R.id.iv_edit_identity).performClick();
		Dialog identity = ShadowDialog.getLatestDialog();
		identity.findViewById(R.id.radio_1).performClick();
		identity.findViewById(R.id.btn_ok).performClick();
		assertEquals("家长", text(person, R.id.tv_userType));

		// The second tap, now in edit mode, sends the whole profile to the server.
		rightButton(person);
		waitFor(person::isFinishing);
		assertEquals("资料修改成功", lastToast());
		JSONObject u = user(mobile);
		assertEquals("小明", u.getString("userName"));
		assertEquals("0", u.getString("sex"));
		// The server gets the id of the grade picked, not its label.
		assertEquals("900007", u.getString("classId"));
		assertEquals("广州市执信中学", u.getString("schoolName"));
		assertEquals("1", u.getString("userType"));
		answer(main, request, Activity.RESULT_OK, null);
		// The Me tab's nickname follows the saved name once the profile screen's result is handed
		// back.
		assertEquals("小明", text(main, R.id.tv_userNick));
	}

	@Test
	public void theProfileEditorRefusesEmptyValues() throws Exception {
		String mobile = newMobile();
		MainTabActivity main = meTab(mobile, "abc123");
		AgentActivity person = open(request(main, R.id.center_user_data).intent);
		waitFor(() -> mobile.equals(text(person, R.id.tv_userPhone).toString()));
		rightButton(person);
		// Refusal messages in the same order as the edit icons of the array below.
		String[] refusals = { "用户名不能为空", "学校名不能为空", "年级不能为空" };
		int[] icons = { R.id.iv_edit_userName, R.id.iv_edit_school, R.id.iv_edit_class };
		for (int i = 0; i < 3; i++) {
			AgentActivity editor = open(request(person, icons[i]).intent);
			// Each of the three editors uses a field with id et_phone for its text, so an empty
			// string is typed there.
			type(editor, R.id.et_phone, "");
			rightButton(editor);
			assertEquals(refusals[i], lastToast());
			// An empty value leaves the editor open, so nothing is handed back.
			assertFalse(editor.isFinishing());
		}
	}

	@Test
	public void pickCropAndUploadANewAvatar() throws Exception {
		String mobile = newMobile();
		MainTabActivity main = meTab(mobile, "abc123");
		IntentForResult request = request(main, R.id.center_user_data);
		AgentActivity person = open(request.intent);
		waitFor(() -> mobile.equals(text(person, R.id.tv_userPhone).toString()));
		person.findViewById(R.id.circleImageView1).performClick();
		// The avatar dialog's choose-photo item starts the gallery pick for a result.
		ShadowDialog.getLatestDialog().findViewById(R.id.te_chossePhoto).performClick();
		IntentForResult pick = shadowOf(person).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The gallery: a photo the run made.
		File photo = new File(person.getCacheDir(), "photo.png");
		// A 64 by 48 picture, so that a 40 by 40 crop can be told apart from the original by its
		// width.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
		answer(person, pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		IntentForResult crop = shadowOf(person).getNextStartedActivityForResult();
		// After the pick the screen asks for a crop of the same picture.
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(Uri.fromFile(photo), crop.intent.getData());
		// The crop screen: the square middle of the photo, as JPEG, where the intent asks.
		File out = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The 40 px square taken from the middle: (64 - 40) / 2 = 12 across and (48 - 40) / 2 = 4
		// down.
		ImageIO.write(ImageIO.read(photo).getSubimage(12, 4, 40, 40), "jpg", out);
		answer(person, crop, Activity.RESULT_OK, new Intent());
		waitFor(() -> "更换头像成功".equals(lastToast()));
		String image = user(mobile).getString("image");
		assertTrue(image.endsWith(".jpg"));
		// The server holds the very bytes of the cropped file under the image name it gave the
		// user.
		assertTrue(Arrays.equals(Files.readAllBytes(out.toPath()), server.getStore().images.get(image)));
		assertEquals(image, UserACache.getInstance().get().getImage());
		assertEquals(40, ((ImageView) person.findViewById(R.id.circleImageView1)).getDrawable().getIntrinsicWidth());
		// The profile screen sets RESULT_OK after the upload so that the Me tab reloads.
		assertEquals(Activity.RESULT_OK, shadowOf(person).getResultCode());
		// Back on the Me tab the card loads the new head from the server.
		answer(main, request, Activity.RESULT_OK, null);
		ImageView head = (ImageView) main.findViewById(R.id.iv_userHeadPhoto);
		waitFor(() -> head.getDrawable().getIntrinsicWidth() == 40);
	}

	@Test
	public void changeMyPasswordFromTheSettings() throws Exception {
		String mobile = newMobile();
		MainTabActivity main = meTab(mobile, "abc123");
		// Settings and the password screen are plain starts, read with next.
		AgentActivity set = open(next(main, R.id.center_shez));
		AgentActivity change = open(next(set, R.id.ll_changePassword));
		assertEquals("修改密码", text(change, R.id.action_bar_titlebar_title));
		type(change, R.id.oldpwd, "abc123");
		type(change, R.id.newpwd, "xyz789");
		type(change, R.id.newsecpwd, "xyz789");
		change.findViewById(R.id.subbtn).performClick();
		waitFor(change::isFinishing);
		assertEquals("密码修改成功", lastToast());
		assertEquals("xyz789", user(mobile).getString("password"));
		// The cached password follows the change, and the user stays logged in.
		assertEquals("xyz789", UserACache.getInstance().getPassword());
		assertTrue(UserACache.getInstance().isLogin());
	}

	@Test
	public void changePasswordChecksItsFieldsAndTheOldPassword() throws Exception {
		String mobile = newMobile();
		MainTabActivity main = meTab(mobile, "abc123");
		AgentActivity change = open(next(open(next(main, R.id.center_shez)), R.id.ll_changePassword));
		// Each empty field is reported in turn, old password first.
		change.findViewById(R.id.subbtn).performClick();
		assertEquals("请输入旧密码", error(change, R.id.oldpwd));
		type(change, R.id.oldpwd, "abc123");
		change.findViewById(R.id.subbtn).performClick();
		assertEquals("请输入新密码", error(change, R.id.newpwd));
		type(change, R.id.newpwd, "xyz789");
		change.findViewById(R.id.subbtn).performClick();
		assertEquals("请输入确认新密码", error(change, R.id.newsecpwd));
		type(change, R.id.newsecpwd, "xyz780");
		change.findViewById(R.id.subbtn).performClick();
		// A mismatch is a toast, not a field error.
		assertEquals("两次输入的新密码不一致", lastToast());
		type(change, R.id.newpwd, "abc123");
		type(change, R.id.newsecpwd, "abc123");
		change.findViewById(R.id.subbtn).performClick();
		// Equal old and new passwords are refused before any request is sent.
		assertEquals("新旧密码不能相同", lastToast());
		type(change, R.id.oldpwd, "abc999");
		change.findViewById(R.id.subbtn).performClick();
		// Only the server knows the old password is wrong, so this refusal comes back in a toast
		// later.
		waitFor(() -> "原密码错误".equals(lastToast()));
		assertEquals("abc123", user(mobile).getString("password"));
		assertFalse(change.isFinishing());
	}

	@Test
	public void sendFeedbackFromTheSettings() throws Exception {
		String mobile = newMobile();
		MainTabActivity main = meTab(mobile, "abc123");
		AgentActivity feedback = open(next(open(next(main, R.id.center_shez)), R.id.ll_feedback));
		assertEquals("意见反馈", text(feedback, R.id.action_bar_titlebar_title));
		// Blanks only are refused, so the content must have some non-blank text.
		type(feedback, R.id.fedcontent, "   ");
		feedback.findViewById(R.id.subbtn).performClick();
		assertEquals("请填写您的宝贵意见", lastToast());
		type(feedback, R.id.fedcontent, "希望多些周末的课");
		feedback.findViewById(R.id.subbtn).performClick();
		waitFor(feedback::isFinishing);
		assertEquals("提交成功", lastToast());
		List<JSONObject> all = server.getStore().feedbacks;
		JSONObject last = all.get(all.size() - 1);
		// The feedback is stored with the user's id, and the newest entry is last in the list.
		assertEquals(user(mobile).getString("id"), last.getString("user"));
		assertEquals("希望多些周末的课", last.getString("content"));
	}

	@Test
	public void logOutAndTheTabsGoBackBehindTheLoginGate() throws Exception {
		MainTabActivity main = meTab(newMobile(), "abc123");
		assertTrue(shown(main) instanceof CenterFragment);
		AgentActivity set = open(next(main, R.id.center_shez));
		set.findViewById(R.id.ll_logout).performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		// Logging out asks for confirmation first; the confirm button goes on.
		assertEquals("注销当前账号？", ((TextView) prompt.findViewById(R.id.content_textview)).getText().toString());
		prompt.findViewById(R.id.right_button_confirm).performClick();
		assertEquals("退出成功", lastToast());
		assertTrue(set.isFinishing());
		assertFalse(UserACache.getInstance().isLogin());
		// Logging out clears the push alias and the chat login flag.
		assertEquals("", JPushInterface.getAlias());
		assertFalse(IMManager.isHXLogin);
		// The main screen notices the logout only on resume, so it is paused and resumed before
		// the tab is checked.
		mMain.pause().resume();
		idle();
		assertTrue(shown(main) instanceof LoginStatueFragment);
	}
}
