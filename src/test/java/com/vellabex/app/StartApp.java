/*
 * Runs the app under Robolectric from the launcher to the main tab screen, then prints the
 * screen's visible texts and saves a PNG of it. start drives the launcher until it either starts
 * the next activity or shows the first-run guide. On the guide path it jumps to the guide's last
 * page and taps its image. The captured intent then builds the main activity, whose content view
 * is laid out and walked for texts by shown and texts. endAnimations clears view animations before
 * the root is drawn into a bitmap.
 */
package com.vellabex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.vellabex.app.activity.LauncherActivity;
import com.vellabex.app.activity.MainTabActivity;
import com.vellabex.app.activity.fragment.agent.GuideFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: the program as its user starts it, with the backend stand-in on
 * loopback and a device location in Guangzhou. Prints the texts of the main screen and writes a
 * screenshot to target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		// setup() takes the launcher through create, start and resume, so its start-up requests
		// are already under way when the next line prints the server's port.
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		System.out.println("splash: handshake with the backend stand-in on port " + server.getPort());
		// The splash ends in one of two ways: it starts an activity, or it shows the guide
		// fragment in the content container. The condition covers both, so a first run does not
		// hang here.
		waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null
				|| launcher.getSupportFragmentManager().findFragmentById(R.id.content_fragment) instanceof GuideFragment);
		// No started activity means the guide is showing, which only happens when the saved
		// version differs from the app's own.
		if (shadowOf(launcher).peekNextStartedActivity() == null) {
			System.out.println("first run: the guide; its last page is tapped");
			ViewPager pager = (ViewPager) launcher.findViewById(R.id.guide_viewPager1);
			// The adapter's count minus one is the last page; for a four-page guide that is index
			// 3.
			pager.setCurrentItem(pager.getAdapter().getCount() - 1);
			// The last page's view may not exist yet right after setCurrentItem, so its presence
			// is polled before its image is tapped.
			waitFor(() -> lastGuidePage(launcher) != null);
			imageIn(lastGuidePage(launcher)).performClick();
		}
		// Unlike peek, getNextStartedActivity removes the intent it returns; the main activity is
		// built from that same intent so that it gets the launcher's extras.
		Intent next = shadowOf(launcher).getNextStartedActivity();
		Activity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
		View root = main.findViewById(android.R.id.content);
		// shown lays the views out again on every poll, so texts that arrive with a later server
		// answer are picked up once that label shows.
		waitFor(() -> shown(root).indexOf("教龄") >= 0);
		System.out.println("main screen texts:\n" + shown(root));
		// The width and height come from the layout that shown performed last, at the display's
		// size.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// The screen fades in; here no frame moves the fade on, so it is ended before drawing.
		endAnimations(root);
		root.draw(new Canvas(shot));
		File file = new File("target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}

	/**
	 * Clears the animation on this view and, depth first, on every descendant; any view that is
	 * not a ViewGroup ends the recursion.
	 */
	private static void endAnimations(View view) {
		view.clearAnimation();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			endAnimations(((ViewGroup) view).getChildAt(i));
		}
	}

	/** Lays the screen out at the display's size and returns the texts it shows. */
	private static StringBuilder shown(View root) {
		android.util.DisplayMetrics display = root.getResources().getDisplayMetrics();
		// EXACTLY makes the root take the whole display. With these qualifiers the xhdpi density
		// of 2 turns 360 by 640 dp into 720 by 1280 pixels.
		root.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, display.widthPixels, display.heightPixels);
		return texts(root, new StringBuilder());
	}

	/**
	 * Appends each non-empty text on its own line, walking the tree in pre-order, so parent text
	 * comes before child text and siblings keep their layout order.
	 */
	private static StringBuilder texts(View view, StringBuilder out) {
		// A view that is INVISIBLE or GONE hides its entire subtree, so its descendants are
		// skipped even when they are visible themselves.
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		// Buttons and edit fields are TextViews too, so their labels and contents are collected as
		// well.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), out);
		}
		return out;
	}
}
