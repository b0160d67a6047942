/*
 * Holds a short teacher record of id, name, price, image address and a list of course strings,
 * with plain accessors and no checks. It is Serializable, and the course list is stored by
 * reference under the singular accessor name course_list.
 */
package com.pritera.info_new;

import java.io.Serializable;
import java.util.List;

public class TeacherInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String tid;
	private String tname;
	private String price;
	private String imgurl;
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
