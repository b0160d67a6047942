/*
 * Plain Serializable holder for one room listing: name, count, type, price, open day and start and
 * end time. Price, day and times are kept as strings exactly as received; nothing here parses or
 * compares them.
 */
package com.vellabex.app.info;

import java.io.Serializable;

/**
 * Room of a centre (map/center_room room_info).
 */
public class CenterSiteInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String room_name; // 教室名称
	/**
	 * An int, so a holder that was never set reads 0.
	 */
	private int room_num; // 教室数量
	/**
	 * Only 1 and 2 are given meanings; an unset value reads 0.
	 */
	private int rtype; // 1 自习场地，2 辅导场地
	private String price; // 价格
	private String day; // 开放日
	private String btime; // 开始时间
	private String etime; // 结束时间

	public void setRoom_name(String room_name) {
		this.room_name = room_name;
	}

	public String getRoom_name() {
		return room_name;
	}

	public void setRoom_num(int room_num) {
		this.room_num = room_num;
	}

	public int getRoom_num() {
		return room_num;
	}

	public void setRtype(int rtype) {
		this.rtype = rtype;
	}

	public int getRtype() {
		return rtype;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getDay() {
		return day;
	}

	public void setBtime(String btime) {
		this.btime = btime;
	}

	public String getBtime() {
		return btime;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public String getEtime() {
		return etime;
	}

}
