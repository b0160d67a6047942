// Stand-in for Umeng analytics' AnalyticsConfig: the call is recorded with MobclickAgent's.
package com.umeng.analytics;

public class AnalyticsConfig {

	public static void enableEncrypt(boolean encrypt) {
		MobclickAgent.record("enableEncrypt(" + encrypt + ")");
	}
}
