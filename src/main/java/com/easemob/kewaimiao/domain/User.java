/*
 * Holds one chat contact as UserDao stores it: the chat account name, which is the table key, plus
 * nick, avatar and kwm_id strings, all plain fields with getters and setters.
 */
package com.easemob.kewaimiao.domain;

/**
 * 环信联系人: 环信账号, 昵称, 头像, 课外喵用户id
 */
public class User {

	private String username;
	private String nick;
	private String avatar;
	private String kwm_id;

	public User() {
	}

	public User(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getKwm_id() {
		return kwm_id;
	}

	public void setKwm_id(String kwm_id) {
		this.kwm_id = kwm_id;
	}
}
