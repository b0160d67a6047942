/*
 * Holds two string settings, url and chat, set and read through plain accessors, with a toString
 * that prints both; a field never set prints as the text null.
 */
package com.vellabex.app.info;

public class ServerConfigInfo implements Info{
	
	private static final long serialVersionUID = 1L;
	private String url;
	private String chat;

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
	
	
	public void setChat(String chat) {
		this.chat = chat;
	}
	
	public String getChat() {
		return chat;
	}
	

	@Override
	public String toString() {
		return "ServerConfigInfo [url=" + url + ", chat=" + chat + "]";
	}

	
	
	}
