/*
 * Holds one completed-course record: when it was added, its start and end times, a flag, the class
 * hours, the course level id, the place, and the organization id. It can be built empty and filled
 * through setters, or filled at once through the all-fields constructor. The getters and setters
 * read and write the fields directly, with no checks.
 */
package com.vellabex.app.info;

import java.io.Serializable;

/**
 * 已学课程信息包装类
 */
public class DonedListInfo implements Serializable {
	/**
	 * Fixed, so Java serialization accepts saved instances only while this value and the field
	 * layout stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String cur_time;// 上次添加时间 
	private String btime;//开始时间 
	private String etime;//结束时间 
	private boolean is_kwm;//是否是课威秒 
	private int course_time;//课时
	private int course_type;//课程等级id 
	private String addres;// 课程地点
	private int center_id;// 机构id
	/**空的构造器**/
	public DonedListInfo() {

	}

	/**
	 * 全参的构造器
	 * 
	 * @param cur_time
	 * @param btime
	 * @param etime
	 * @param is_kwm
	 * @param course_time
	 * @param course_type
	 * @param addres
	 * @param center_id
	 */
	public DonedListInfo(String cur_time, String btime, String etime,
			boolean is_kwm, int course_time, int course_type, String addres,
			int center_id) {
		super();
		// Arguments are stored exactly as given, with no checks, so null strings stay null.
		this.cur_time = cur_time;
		this.btime = btime;
		this.etime = etime;
		this.is_kwm = is_kwm;
		this.course_time = course_time;
		this.course_type = course_type;
		this.addres = addres;
		this.center_id = center_id;
	}

	/**
	 * getter和setter方法
	 */

	public int getCourse_type() {
		return course_type;
	}

	public void setCourse_type(int course_type) {
		this.course_type = course_type;
	}

	public String getCur_time() {
		return cur_time;
	}

	public void setCur_time(String cur_time) {
		this.cur_time = cur_time;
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

	public boolean isIs_kwm() {
		return is_kwm;
	}

	public void setIs_kwm(boolean is_kwm) {
		this.is_kwm = is_kwm;
	}

	public int getCourse_time() {
		return course_time;
	}

	public void setCourse_time(int course_time) {
		this.course_time = course_time;
	}

	public String getAddres() {
		return addres;
	}

	public void setAddres(String addres) {
		this.addres = addres;
	}

	public int getCenter_id() {
		return center_id;
	}

	public void setCenter_id(int center_id) {
		this.center_id = center_id;
	}

}
