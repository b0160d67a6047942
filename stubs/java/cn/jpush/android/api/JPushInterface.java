// Stand-in for JPush's JPushInterface: no push service; records init and the alias, answers
// setAliasAndTags with success on the main thread. The other calls do nothing.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.Set;

public class JPushInterface {

	private static boolean inited;
	private static String alias;

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
		inited = true;
	}

	/** A null alias leaves the kept one as it is. */
	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
			final TagAliasCallback callback) {
		if (alias != null) {
			JPushInterface.alias = alias;
		}
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.gotResult(0, alias, tags);
				}
			});
		}
	}

	public static void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
	}

	public static void setPushTime(Context context, Set<Integer> weekDays, int startHour, int endHour) {
	}

	public static void addLocalNotification(Context context, JPushLocalNotification notification) {
	}

	public static void removeLocalNotification(Context context, long notificationId) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onKillProcess(Context context) {
	}

	// ---- for tests ----

	public static boolean isInited() {
		return inited;
	}

	public static String getAlias() {
		return alias;
	}
}
