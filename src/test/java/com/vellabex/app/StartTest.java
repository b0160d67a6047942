/*
 * Tests the start flow: the launcher's server handshake, the first-run guide, the main tabs' login
 * gate, and leaving the app with a double Back press. setVersionSeen writes the guide version the
 * launcher compares against, and startLauncher combines that with a logout before a fresh launcher
 * runs. Several tests change process-wide state, namely the HTTP proxy port, the security manager
 * and HttpBizHelder's thread-local client, and each of them puts that state back before it ends.
 * The splash test reads the launcher's mHandler to catch the moment its delayed message is
 * pending.
 */
package com.vellabex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.vellabex.app.activity.AgentActivity;
import com.vellabex.app.activity.LauncherActivity;
import com.vellabex.app.activity.MainTabActivity;
import com.vellabex.app.activity.fragment.HomeFragment;
import com.vellabex.app.activity.fragment.LoginStatueFragment;
import com.vellabex.app.activity.fragment.agent.GuideFragment;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.SharedACache;
import com.vellabex.app.utils.UserACache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Start, first-run guide, the tabs and their login gate, double Back. */
public class StartTest extends AppTestBase {

	/**
	 * Writing the app's own version code marks the guide as seen. Any other value, such as -1,
	 * which no real version code equals, makes the launcher show the guide; commit() keeps the
	 * write from being deferred.
	 */
	private void setVersionSeen(Activity context, int code) {
		SharedACache.getSingleInstance(context).put(LauncherActivity.EXTRA_VERSION_CODE, code).commit();
	}

	/** Starts the launcher as a user does, logged out, and runs it until it moves on. */
	private LauncherActivity startLauncher(boolean guideSeen) throws Exception {
		// This first launcher only provides a context for clearing the login and writing the
		// version; the user's start is the second launcher built below.
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).create().get();
		UserACache.getInstance().logout(launcher);
		setVersionSeen(launcher, guideSeen ? Run.getVersionCode(launcher) : -1);
		final LauncherActivity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		// The condition accepts either outcome, so callers can check for themselves whether the
		// guide or the next activity came.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null
				|| a.getSupportFragmentManager().findFragmentById(R.id.content_fragment) instanceof GuideFragment);
		return a;
	}

	@Test
	public void startGoesToMainScreenAfterTheHandshake() throws Exception {
		// peek inside startLauncher leaves the intent in place, so getNextStartedActivity can
		// still take it here.
		Intent next = shadowOf(startLauncher(true)).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aSavedLoginTheServerRefusesIsLoggedOut() throws Exception {
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).create().get();
		setVersionSeen(launcher, Run.getVersionCode(launcher));
		// The stored password is one the server refuses, while isLogin still reports true until
		// the handshake answers.
		UserACache.getInstance().set(launcher, "13800000000", "wrong1",
				"{\"id\":\"999\",\"account\":\"13800000000\"}");
		assertTrue(UserACache.getInstance().isLogin());
		final LauncherActivity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		// By the time the next activity starts, the handshake's answer has been handled, so the
		// login must already be cleared.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertFalse(UserACache.getInstance().isLogin());
	}

	@Test
	public void aFailedHandshakeShowsTheToast() throws Exception {
		// The app's requests go through the HTTP proxy on this port. Pointing it at port 1 makes
		// the connection fail, so the handshake errors out.
		System.setProperty("http.proxyPort", "1");
		try {
			final LauncherActivity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
			waitFor(() -> "连接服务器异常, 请稍候再试...".equals(lastToast()));
			assertTrue(shadowOf(a).peekNextStartedActivity() == null);
		} finally {
			// Restoring the server's port in finally means later tests reach the server even when
			// this one fails.
			System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		}
	}

	@Test
	public void firstRunGuideEndsOnTheMainScreenAndIsNotShownAgain() throws Exception {
		LauncherActivity a = startLauncher(false);
		ViewPager pager = (ViewPager) a.findViewById(R.id.guide_viewPager1);
		// Four pages, so page index 3 is the last one, whose image leads on.
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3);
		waitFor(() -> lastGuidePage(a) != null);
		imageIn(lastGuidePage(a)).performClick();
		assertEquals(MainTabActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The launcher finishes itself after starting the main screen, so Back does not return to
		// the guide.
		assertTrue(a.isFinishing());
		// This second launcher reads the version the guide stored and goes straight on to the main
		// screen.
		LauncherActivity again = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
		assertEquals(MainTabActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loggedOutTabsShowTheLoginGate() throws Exception {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		UserACache.getInstance().logout(main);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_fragment) instanceof HomeFragment);
		main.findViewById(R.id.main_tabbar4).performClick();
		// Idling the main looper runs the fragment transaction the tab click posted before its
		// result is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(R.id.main_tabbar4, main.getMainTabIndex());
		LoginStatueFragment gate = null;
		// getFragments also returns fragments of other tabs that have been hidden or detached, so
		// the gate is taken from whichever LoginStatueFragment is both added and visible.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof LoginStatueFragment && f.isAdded() && !f.isHidden()) {
				gate = (LoginStatueFragment) f;
			}
		}
		assertNotNull(gate);
		gate.getView().findViewById(R.id.btn_login).performClick();
		// Both buttons start AgentActivity for a result. EXTRA_FRAGMENT picks the screen: 1 for
		// login here, 257 for joining below.
		Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(AgentActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(1, login.getIntExtra("EXTRA_FRAGMENT", -1));
		gate.getView().findViewById(R.id.btn_join).performClick();
		assertEquals(257, shadowOf(main).getNextStartedActivityForResult().intent.getIntExtra("EXTRA_FRAGMENT", -1));
	}

	@Test
	public void doubleBackLeavesTheApp() throws Exception {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// The first Back press only warns and keeps the activity alive; a second press within the
		// app's window leaves the app.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出课外喵", lastToast());
		assertFalse(main.isFinishing());
		SecurityManager before = System.getSecurityManager();
		final int[] exit = { -1 };
		// checkPermission allows every other check, so only System.exit is caught. checkExit
		// records the status and throws, which stops the JVM from ending and unwinds out of
		// onKeyDown.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exit[0] = status;
				throw new SecurityException("exit");
			}
		});
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} catch (SecurityException expected) {
		} finally {
			// The previous security manager is restored even if the call did not throw, so later
			// tests can exit normally again.
			System.setSecurityManager(before);
		}
		assertEquals(0, exit[0]);
		assertTrue(main.isFinishing());
		// The process would end here; the next test starts with a new HTTP client, as a new process would.
		java.lang.reflect.Field http = HttpBizHelder.class.getDeclaredField("mThreadLocal");
		// Removing the thread-local on this thread makes the next HttpBizHelder use on it create a
		// new client.
		http.setAccessible(true);
		((ThreadLocal<?>) http.get(null)).remove();
	}

	/** Runs the main looper for two seconds, while requests answer on other threads. */
	private static void runFor2Seconds() throws Exception {
		// 20 steps of 100 ms advance the looper by 2 seconds of simulated time. Each 20 ms real
		// sleep lets answers from other threads arrive between steps, for about 0.4 s of real time
		// in total.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	@Test
	public void aPauseBackOrResumedGuideBeforeTheSplashMovesOnDoesNotRepeatIt() throws Exception {
		LauncherActivity first = Robolectric.buildActivity(LauncherActivity.class).create().get();
		UserACache.getInstance().logout(first);
		setVersionSeen(first, Run.getVersionCode(first));
		ActivityController<LauncherActivity> paused = Robolectric.buildActivity(LauncherActivity.class).setup();
		// Message 0 on this handler is the pending splash step, so waiting for it ensures the
		// pause and resume happen while the splash is still counting down.
		Handler splash = ReflectionHelpers.getField(paused.get(), "mHandler");
		waitFor(() -> splash.hasMessages(0));
		paused.pause().resume();
		waitFor(() -> shadowOf(paused.get()).peekNextStartedActivity() != null);
		runFor2Seconds();
		// Exactly one activity must start: the first get returns it, and since get removes it, a
		// second start would have to be the next result.
		assertNotNull(shadowOf(paused.get()).getNextStartedActivity());
		assertNull(shadowOf(paused.get()).getNextStartedActivity());

		ActivityController<LauncherActivity> back = Robolectric.buildActivity(LauncherActivity.class).setup();
		Handler backSplash = ReflectionHelpers.getField(back.get(), "mHandler");
		waitFor(() -> backSplash.hasMessages(0));
		// Destroying the launcher while its step is pending must stop it from starting anything
		// afterwards.
		back.pause().stop().destroy();
		runFor2Seconds();
		assertNull(shadowOf(back.get()).peekNextStartedActivity());

		setVersionSeen(first, -1);
		ActivityController<LauncherActivity> guide = Robolectric.buildActivity(LauncherActivity.class).setup();
		// Writing -1 just above makes this launcher show the guide instead.
		waitFor(() -> guide.get().getCurrentFragment() instanceof GuideFragment);
		Fragment shown = guide.get().getCurrentFragment();
		guide.pause().resume();
		runFor2Seconds();
		// assertSame checks identity, so a guide re-added by the resume would fail even though its
		// type matches.
		assertSame(shown, guide.get().getCurrentFragment());
	}
}
