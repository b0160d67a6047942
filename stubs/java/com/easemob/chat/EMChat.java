// Stand-in for the Easemob IM SDK's EMChat: nothing to start, the IM service is in memory
// (see EMChatManager).
package com.easemob.chat;

import android.content.Context;

public class EMChat {

	private static final EMChat instance = new EMChat();

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
	}
}
