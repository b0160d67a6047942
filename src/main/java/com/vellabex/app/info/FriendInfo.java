/*
 * Plain Serializable holder for one contact row: id, chat account, display name and avatar, all
 * strings stored as given. It carries the same four kinds of value as CenterDetailseConnetInfo,
 * but names the display field userName.
 */
package com.vellabex.app.info;

import java.io.Serializable;

/**
 * Contact of student/show_friend (key teacher).
 */
public class FriendInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String friend_id; // 好友ID
	private String HX_account; // 环信账号
	private String userName; // 名称
	private String userImg; // 头像

	public void setFriend_id(String friend_id) {
		this.friend_id = friend_id;
	}

	public String getFriend_id() {
		return friend_id;
	}

	public void setHX_account(String HX_account) {
		this.HX_account = HX_account;
	}

	public String getHX_account() {
		return HX_account;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getUserImg() {
		return userImg;
	}

}
