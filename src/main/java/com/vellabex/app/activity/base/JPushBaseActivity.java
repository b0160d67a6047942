/*
 * Activity base that inherits JPush's InstrumentedActivity and adds nothing.
 */
package com.vellabex.app.activity.base;

import cn.jpush.android.api.InstrumentedActivity;

public class JPushBaseActivity extends InstrumentedActivity {
	
}
