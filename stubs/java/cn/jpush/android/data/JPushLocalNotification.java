// Stand-in for JPush's JPushLocalNotification: a notification the app schedules itself.
package cn.jpush.android.data;

/**
 * The setters only store their values; nothing here reads them back, and addLocalNotification
 * ignores the object.
 */
public class JPushLocalNotification {

	private long builderId;
	private long notificationId;
	private long broadcastTime;
	private String title;
	private String content;
	private String extras;

	public void setBuilderId(long builderId) {
		this.builderId = builderId;
	}

	public void setNotificationId(long notificationId) {
		this.notificationId = notificationId;
	}

	public void setBroadcastTime(long broadcastTime) {
		this.broadcastTime = broadcastTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setExtras(String extras) {
		this.extras = extras;
	}
}
