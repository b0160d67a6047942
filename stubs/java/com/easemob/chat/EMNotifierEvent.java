// Stand-in for the Easemob IM SDK's EMNotifierEvent: an IM event and the message it is about.
package com.easemob.chat;

public class EMNotifierEvent {

	public enum Event {
		EventNewMessage
	}

	private final Object data;

	EMNotifierEvent(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}
}
