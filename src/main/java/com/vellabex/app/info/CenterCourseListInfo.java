/*
 * Pairs an int center id with a list of CenterCourseInfo entries, which are themselves
 * Serializable, so a serializable list of them can be written out along with the id.
 */
package com.vellabex.app.info;

import java.io.Serializable;
import java.util.List;

public class CenterCourseListInfo implements Serializable{
	
    private static final long serialVersionUID = 1L;
	
	//课程中心ID
	private int c_id;
	//课程列表
	private List<CenterCourseInfo> course_list;
	
	public void setC_id(int c_id) {
		this.c_id = c_id;
	}
	public int getC_id() {
		return c_id;
	}

	public void setCourse_list(List<CenterCourseInfo> course_list) {
		this.course_list = course_list;
	}
	public List<CenterCourseInfo> getCourse_list() {
		return course_list;
	}
	
}
