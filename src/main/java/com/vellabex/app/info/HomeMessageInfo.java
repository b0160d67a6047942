/*
 * Serializable bean for the home-page response: days left, banner image URLs, recommended centres
 * as GoalCenterInfo and a teacher list. Each list is stored as given and stays null until set.
 */
package com.vellabex.app.info;

import java.io.Serializable;
import java.util.List;

/**
 * Home page data of sys/open_app.
 */
public class HomeMessageInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Remaining days are kept as the received string, not parsed to a number.
	 */
	private String activity_day; // 活动剩余天数
	private List<String> adphotos; // 轮播图
	private List<GoalCenterInfo> center; // 推荐中心
	private List<SuperTeacherInfo> teacher; // 明星老师

	public void setActivity_day(String activity_day) {
		this.activity_day = activity_day;
	}

	public String getActivity_day() {
		return activity_day;
	}

	public void setAdphotos(List<String> adphotos) {
		this.adphotos = adphotos;
	}

	public List<String> getAdphotos() {
		return adphotos;
	}

	public void setCenter(List<GoalCenterInfo> center) {
		this.center = center;
	}

	public List<GoalCenterInfo> getCenter() {
		return center;
	}

	public void setTeacher(List<SuperTeacherInfo> teacher) {
		this.teacher = teacher;
	}

	public List<SuperTeacherInfo> getTeacher() {
		return teacher;
	}

}
