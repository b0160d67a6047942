/*
 * Serializable list-item record for a teacher, holding string tid, tname, price and imgurl plus a
 * list of course strings.
 */
package com.vellabex.app.info;

import java.io.Serializable;
import java.util.List;

public class TeacherInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String tid;
	private String tname;
	private String price;
	private String imgurl;
	/**
	 * The field is course_lists but the accessors are setCourse_list and getCourse_list, which
	 * store and return the caller's list without copying it.
	 */
	private List<String> course_lists;
	
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getTid() {
		return tid;
	}
	public void setTname(String tname) {
		this.tname = tname;
	}
	public String getTname() {
		return tname;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPrice() {
		return price;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setCourse_list(List<String> course_list) {
		this.course_lists = course_list;
	}
	public List<String> getCourse_list() {
		return course_lists;
	}

}
