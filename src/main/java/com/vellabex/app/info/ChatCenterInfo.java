/*
 * Plain holder of three string ids. The no-argument constructor and setters let a JSON library
 * build instances by reflection, and the three-argument constructor creates one directly. Unlike
 * the other holders, it does not implement Serializable.
 */
package com.vellabex.app.info;

/**
 * 本地保存的一条未读消息: 用户id, 订单id, 课程id (fastjson 读写)
 */
public class ChatCenterInfo {

	private String userId;
	private String orderId;
	private String couseId;

	public ChatCenterInfo() {
	}

	public ChatCenterInfo(String userId, String orderId, String couseId) {
		this.userId = userId;
		this.orderId = orderId;
		this.couseId = couseId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getCouseId() {
		return couseId;
	}

	public void setCouseId(String couseId) {
		this.couseId = couseId;
	}
}
