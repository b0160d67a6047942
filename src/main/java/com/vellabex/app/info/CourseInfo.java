/*
 * Serializable holder of a single course name, listed inside CourseListInfo.course_list.
 */
package com.vellabex.app.info;

import java.io.Serializable;

/**
 * Course of a subject category (nor_fun/get_course_list).
 */
public class CourseInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
