/*
 * Serializable holder for a list of date strings plus a start time and an end time string, filled
 * by the three-argument constructor or by setters.
 */
package com.vellabex.app.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 时间排列包装类，返回日期列表，起始时间，结束时间
 * 
 * 
 * **/
public class TimeListInfo implements Serializable {

	/**
	 * 时间排列
	 **/
	private static final long serialVersionUID = 1L;
	private ArrayList<String> dateLists;// 日期列表
	private String btime;// 起始时间
	private String etime;// 结束时间

	/** 全参构造器 **/
	public TimeListInfo(ArrayList<String> dateLists, String btime, String etime) {
		super();
		this.dateLists = dateLists;
		this.btime = btime;
		this.etime = etime;
	}

	/** 空的构造器 **/
	public TimeListInfo() {
		super();

	}

	/** set和get方法 **/
	public ArrayList<String> getDate_list() {
		// The accessors use the name date_list while the field is dateLists, so bean-style tools
		// see a date_list property. The list is returned by reference.
		return dateLists;
	}

	public void setDate_list(ArrayList<String> dateLists) {
		this.dateLists = dateLists;
	}

	public String getBtime() {
		return btime;
	}

	public void setBtime(String btime) {
		this.btime = btime;
	}

	public String getEtime() {
		return etime;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

}
