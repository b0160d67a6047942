// Stand-in for Umeng analytics' MobclickAgent: sends nothing, records each call ("name(args)")
// in a list tests can read.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {

	private static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	static void record(String call) {
		calls.add(call);
	}

	public static List<String> getCalls() {
		return calls;
	}

	public static void setDebugMode(boolean debug) {
		record("setDebugMode(" + debug + ")");
	}

	public static void updateOnlineConfig(Context context) {
		record("updateOnlineConfig()");
	}

	public static void openActivityDurationTrack(boolean track) {
		record("openActivityDurationTrack(" + track + ")");
	}

	public static void onProfileSignIn(String userId) {
		record("onProfileSignIn(" + userId + ")");
	}

	public static void onProfileSignOff() {
		record("onProfileSignOff()");
	}

	public static void onKillProcess(Context context) {
		// Only records the call; Umeng's onKillProcess saves the pending statistics before the
		// process is killed.
		record("onKillProcess()");
	}
}
