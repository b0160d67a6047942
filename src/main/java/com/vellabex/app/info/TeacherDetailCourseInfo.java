/*
 * Minimal serializable course record holding c_id, course_name, contents and price as strings
 * through plain accessors.
 */
package com.vellabex.app.info;

import java.io.Serializable;

public class TeacherDetailCourseInfo  implements Serializable{

	/**
	 * No serialVersionUID is declared, so the runtime derives one from the class shape, and any
	 * field change alters it.
	 */
	private String c_id;
	private String course_name;
	private String contents;
	private String price;
	public void setC_id(String c_id) {
		this.c_id = c_id;
	}
	public String getC_id() {
		return c_id;
	}
	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}
	public String getCourse_name() {
		return course_name;
	}
	public void setContents(String contents) {
		this.contents = contents;
	}
	public String getContents() {
		return contents;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPrice() {
		return price;
	}
	
}
