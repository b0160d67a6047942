/*
 * Describes one pending lesson with getters and setters only. It holds current, begin and end
 * times as strings, a course length and a course type as ints, an address and a center id.
 */
package com.pritera.info;

import java.io.Serializable;

public class StayStudyInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cur_time;
	private String btime;
	private String etime;
	private boolean is_kwm;
	private int course_time;
	/**
	 * Per the field comment, 0 marks a system course and 1 an extracurricular one. The setter
	 * accepts any int, and a no-argument instance starts at 0.
	 */
	private int course_type;	//0:系统课，1:课外课
	private String addres;
	/**
	 * Held as an int here, so a center id that arrives as text must be parsed before it is stored.
	 */
	private int center_id;

	public StayStudyInfo() {

	}

	/**
	 * Sets all eight fields in declaration order; the no-argument form leaves strings null, is_kwm
	 * false and the ints zero.
	 */
	public StayStudyInfo(String cur_time, String btime, String etime,
			boolean is_kwm, int course_time, int course_type, String addres,
			int center_id) {
		super();
		this.cur_time = cur_time;
		this.btime = btime;
		this.etime = etime;
		this.is_kwm = is_kwm;
		this.course_time = course_time;
		this.course_type = course_type;
		this.addres = addres;
		this.center_id = center_id;
	}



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
