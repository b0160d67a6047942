// Stand-in for the Easemob IM SDK's EMEventListener: told of each event it was registered for.
package com.easemob;

import com.easemob.chat.EMNotifierEvent;

public interface EMEventListener {

	void onEvent(EMNotifierEvent event);
}
