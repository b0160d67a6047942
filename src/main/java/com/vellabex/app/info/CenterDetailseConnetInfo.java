/*
 * Plain Serializable holder of four strings describing one contact: a user id, a chat account, an
 * avatar and a display name. The setters store values as given, with no null or format checks.
 */
package com.vellabex.app.info;

import java.io.Serializable;

/**
 * Contact account of a centre (map/center_title connect_info), used as chat partner.
 */
public class CenterDetailseConnetInfo implements Serializable {

	/**
	 * Fixed at 1, so serialized copies stay readable as long as the fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String friend_id; // 联系人用户ID
	private String HX_account; // 环信账号
	private String userImg; // 头像
	private String receiverName; // 联系人名称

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

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverName() {
		return receiverName;
	}

}
