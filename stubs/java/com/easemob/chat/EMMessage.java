// Stand-in for the Easemob IM SDK's EMMessage: one chat message.
package com.easemob.chat;

public class EMMessage {

	public enum Type {
		TXT
	}

	String from;
	String to;
	long msgTime;
	private MessageBody body;

	private EMMessage() {
	}

	public static EMMessage createSendMessage(Type type) {
		return new EMMessage();
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	/** The user the message goes to. */
	public void setReceipt(String to) {
		this.to = to;
	}

	public String getFrom() {
		return from;
	}

	public long getMsgTime() {
		return msgTime;
	}
}
