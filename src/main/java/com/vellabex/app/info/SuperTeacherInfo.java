/*
 * Serializable summary record for a teacher whose six fields are all strings, including id,
 * realname, imgurl, course, sum_point and techage, each exposed through a plain getter and setter.
 */
package com.vellabex.app.info;

import java.io.Serializable;

public class SuperTeacherInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String id;
	private String realname;
	private String imgurl;
	private String course;
	private String sum_point;
	/**
	 * techage and sum_point are strings here, unlike the int techage in TeacherDetailHomeInfo, so
	 * no default of 0 applies and an unset value stays null.
	 */
	private String techage;
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public String getRealname() {
		return realname;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setCourse(String course) {
		this.course = course;
	}
	public String getCourse() {
		return course;
	}
	public String getTechage() {
		return techage;
	}
	public void setTechage(String techage) {
		this.techage = techage;
	}
	public String getSum_point() {
		return sum_point;
	}
	public void setSum_point(String sum_point) {
		this.sum_point = sum_point;
	}
}
