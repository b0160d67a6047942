/*
 * Carries a status string, a success flag and a message, along with one of several payloads: user
 * info, map centers, keywords, comments, teachers or course packages. Four constructors set
 * status, flag and message together with keywords, map centers or user info, or set nothing at
 * all; the other payloads are set only through setters. Unset payloads stay null and the flag
 * defaults to false.
 */
package com.vellabex.app.info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String status;
	private boolean isSuccess;
	private String msg;
	private UserInfo userInfo;
	private ArrayList<MapCenterInfo> mapCenterInfos;
	private List<String> keyWords;
	private CommentsInfo commentsInfo;

	private ArrayList<TeacherInfo> teacherInfos;
	private ArrayList<CourseBaoInfo> courseBaoInfos;

	public ArrayList<CourseBaoInfo> getCourseBaoInfos() {
		return courseBaoInfos;
	}

	public void setCourseBaoInfos(ArrayList<CourseBaoInfo> courseBaoInfos) {
		this.courseBaoInfos = courseBaoInfos;
	}

	public CommentsInfo getCommentsInfo() {
		return commentsInfo;
	}

	public void setCommentsInfo(CommentsInfo commentsInfo) {
		this.commentsInfo = commentsInfo;
	}

	public ArrayList<TeacherInfo> getTeacherInfos() {
		return teacherInfos;
	}

	public void setTeacherInfos(ArrayList<TeacherInfo> teacherInfos) {
		this.teacherInfos = teacherInfos;
	}

	/**
	 * Three constructors take a List<String>, an ArrayList<MapCenterInfo> or a UserInfo as the
	 * fourth argument, so passing a bare null there is ambiguous at compile time and needs a cast.
	 */
	public CommonInfo(String status, boolean isSuccess, String msg,
			List<String> keyWords) {
		super();
		this.status = status;
		this.isSuccess = isSuccess;
		this.msg = msg;
		this.keyWords = keyWords;
	}

	public List<String> getKeyWords() {
		return keyWords;
	}

	public void setKeyWords(List<String> keyWords) {
		this.keyWords = keyWords;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public CommonInfo() {
		super();
	}

	public CommonInfo(String status, boolean isSuccess, String msg,
			ArrayList<MapCenterInfo> mapCenterInfos) {
		super();
		this.status = status;
		this.isSuccess = isSuccess;
		this.msg = msg;
		this.mapCenterInfos = mapCenterInfos;
	}

	public ArrayList<MapCenterInfo> getMapCenterInfos() {
		return mapCenterInfos;
	}

	public void setMapCenterInfos(ArrayList<MapCenterInfo> mapCenterInfos) {
		this.mapCenterInfos = mapCenterInfos;
	}

	/**
	 * This constructor has no explicit super() call, but the compiler inserts one, so it behaves
	 * like the other two.
	 */
	public CommonInfo(String status, boolean isSuccess, String msg,
			UserInfo userInfo) {
		this.status = status;
		this.isSuccess = isSuccess;
		this.msg = msg;
		this.userInfo = userInfo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Independent of status; nothing here derives one from the other, so callers have to set both.
	 */
	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
