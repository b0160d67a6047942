/*
 * Holds one recommended centre from the home-page data: id, name, address, distance, image URL and
 * a tag list. HomeMessageInfo keeps a list of these. The accessors only read and write fields,
 * with no checks, and every field stays null until it is set.
 */
package com.vellabex.app.info;

import java.io.Serializable;
import java.util.List;

/**
 * Featured centre on the home page (sys/open_app center).
 */
public class GoalCenterInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id; // 中心ID
	private String c_name; // 中心名称
	private String c_add; // 地址
	private String dest; // 距离
	private String img_url; // 图片
	/**
	 * The tag list is stored by reference, so later changes the caller makes to it show through
	 * getSign.
	 */
	private List<String> sign; // 标签

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setC_name(String c_name) {
		this.c_name = c_name;
	}

	public String getC_name() {
		return c_name;
	}

	public void setC_add(String c_add) {
		this.c_add = c_add;
	}

	public String getC_add() {
		return c_add;
	}

	public void setDest(String dest) {
		this.dest = dest;
	}

	public String getDest() {
		return dest;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setSign(List<String> sign) {
		this.sign = sign;
	}

	public List<String> getSign() {
		return sign;
	}

}
