/*
 * Serializable holder pairing a category name with its CourseInfo list; the list is kept as the
 * reference passed to the setter and stays null until set.
 */
package com.vellabex.app.info;

import java.io.Serializable;
import java.util.List;

/**
 * Subject category with its courses (nor_fun/get_course_list).
 */
public class CourseListInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private List<CourseInfo> course_list;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setCourse_list(List<CourseInfo> course_list) {
		this.course_list = course_list;
	}

	public List<CourseInfo> getCourse_list() {
		return course_list;
	}

}
