/*
 * Describes one course as a serializable bean: id, name, price, validity start and end,
 * description, and lists of times and combos. It has no logic. The price and both dates are kept
 * as strings exactly as given.
 */
package com.pritera.info;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String c_id; // 课程Id
	private String c_name; // 课程名称
	private String price; // 价格
	private String actbtime; // 有效期开始时间
	private String actetime; // 有效期结束时间
	private ArrayList<TimeInfo> timeInfos;
	private String contents; // 课程介绍
	private ArrayList<ComboInfo> comboInfos;

	/**
	 * The arguments do not follow the field order: comboInfos and contents come before the two
	 * dates, and timeInfos is last. Most arguments are strings, so the compiler cannot catch a
	 * swapped position.
	 */
	public CourseInfo(String c_id, String c_name, String price,
			ArrayList<ComboInfo> comboInfos, String contents, String actbtime,
			String actetime, ArrayList<TimeInfo> timeInfos) {
		super();
		this.c_id = c_id;
		this.c_name = c_name;
		this.price = price;
		this.comboInfos = comboInfos;
		this.contents = contents;
		this.actbtime = actbtime;
		this.actetime = actetime;
		this.timeInfos = timeInfos;
	}

	/**
	 * Leaves timeInfos and contents null.
	 */
	public CourseInfo(String c_id, String c_name, String price,
			String actbtime, String actetime, ArrayList<ComboInfo> comboInfos) {
		super();
		this.c_id = c_id;
		this.c_name = c_name;
		this.price = price;
		this.actbtime = actbtime;
		this.actetime = actetime;
		this.comboInfos = comboInfos;
	}

	/**
	 * Leaves every field null.
	 */
	public CourseInfo() {

	}

	public String getC_id() {
		return c_id;
	}

	public void setC_id(String c_id) {
		this.c_id = c_id;
	}

	public String getC_name() {
		return c_name;
	}

	public void setC_name(String c_name) {
		this.c_name = c_name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public ArrayList<ComboInfo> getComboInfos() {
		return comboInfos;
	}

	public void setComboInfos(ArrayList<ComboInfo> comboInfos) {
		this.comboInfos = comboInfos;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getActbtime() {
		return actbtime;
	}

	public void setActbtime(String actbtime) {
		this.actbtime = actbtime;
	}

	public String getActetime() {
		return actetime;
	}

	public void setActetime(String actetime) {
		this.actetime = actetime;
	}

	public ArrayList<TimeInfo> getTimeInfos() {
		return timeInfos;
	}

	public void setTimeInfos(ArrayList<TimeInfo> timeInfos) {
		this.timeInfos = timeInfos;
	}

}
