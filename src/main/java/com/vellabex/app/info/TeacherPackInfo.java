/*
 * Serializable package option holding id, hour and discount as strings; TeacherCourseInfo keeps a
 * list of these as package_list.
 */
package com.vellabex.app.info;

import java.io.Serializable;

public class TeacherPackInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * hour and discount are never parsed here, so callers convert them and must expect null.
	 */
	private String hour;
	private String discount;
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setHour(String hour) {
		this.hour = hour;
	}
	public String getHour() {
		return hour;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getDiscount() {
		return discount;
	}

}
