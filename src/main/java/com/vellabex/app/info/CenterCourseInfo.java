/*
 * Holds one course of a center as plain properties: id, name, start and end times and price, all
 * kept as strings, plus the list of teacher packages for it. Each setter stores its argument
 * unchanged and each getter returns it, so no checks or conversions happen here.
 */
package com.vellabex.app.info;

import java.io.Serializable;
import java.util.List;

public class CenterCourseInfo implements Serializable{
	
	/**
	 * Fixed serial version that Java serialization checks to make sure a stream matches this
	 * class.
	 */
	private static final long serialVersionUID = 1L;
	
	//课程ID
	private String c_id;
	//课程名称
	private String c_name;
	//课程开始时间
	private String actbtime;
	//课程结束时间
	private String actetime;
	//课程价格
	private String price;
	//教师套餐列表
	private List<TeacherPackInfo> package_list;
	
	public void setC_id(String c_id) {
		this.c_id = c_id;
	}
	public String getC_id() {
		return c_id;
	}
	
	public void setC_name(String c_name) {
		this.c_name = c_name;
	}
	public String getC_name() {
		return c_name;
	}
	
	public void setActbtime(String actbtime) {
		this.actbtime = actbtime;
	}
	public String getActbtime() {
		return actbtime;
	}
	
	public void setActetime(String actetime) {
		this.actetime = actetime;
	}
	public String getActetime() {
		return actetime;
	}
	
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPrice() {
		return price;
	}
	
	/**
	 * Keeps the caller's list object itself rather than a copy, so later edits to that list are
	 * seen through getPackage_list.
	 */
	public void setPackage_list(List<TeacherPackInfo> package_list) {
		this.package_list = package_list;
	}
	public List<TeacherPackInfo> getPackage_list() {
		return package_list;
	}

}
