package com.vellabex.app.info;

import java.io.Serializable;

/**
 * One upcoming lesson. is_kwm says whether the lesson can start; int fields default to 0 and
 * strings to null when unset.
 */
public class ComingListInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	// 当前时间
	private String cur_time;
	// 开始时间
	private String btime;
	// 结束时间
	private String etime;
	// 是否可以上课 (true、false)
	private boolean is_kwm;
	// 上课时间
	private int course_time;
	// 上课地址 （线上、线下）
	private String addres;
	// 上课类型
	private int course_type;
	// 课程中心ID
	private int center_id;

	/**
	 * @param cur_time
	 *            the cur_time to set
	 */
	public void setCur_time(String cur_time) {
		this.cur_time = cur_time;
	}

	/**
	 * @return the cur_time
	 */
	public String getCur_time() {
		return cur_time;
	}

	/**
	 * @param btime
	 *            the btime to set
	 */
	public void setBtime(String btime) {
		this.btime = btime;
	}

	/**
	 * @return the btime
	 */
	public String getBtime() {
		return btime;
	}

	/**
	 * @param etime
	 *            the etime to set
	 */
	public void setEtime(String etime) {
		this.etime = etime;
	}

	/**
	 * @return the etime
	 */
	public String getEtime() {
		return etime;
	}

	/**
	 * @param is_kwm
	 *            the is_kwm to set
	 */
	public void setIs_kwm(boolean is_kwm) {
		this.is_kwm = is_kwm;
	}

	/**
	 * @return the is_kwm
	 */
	public boolean getIs_kwm() {
		// Named getIs_kwm rather than isIs_kwm, so bean tools see the property as "is_kwm".
		return is_kwm;
	}

	/**
	 * @param course_time
	 *            the course_time to set
	 */
	public void setCourse_time(int course_time) {
		this.course_time = course_time;
	}

	/**
	 * @return the course_time
	 */
	public int getCourse_time() {
		// course_time is an int, unlike the string start and end times; do not mix them without
		// parsing.
		return course_time;
	}

	/**
	 * @param addres
	 *            the addres to set
	 */
	public void setAddres(String addres) {
		this.addres = addres;
	}

	/**
	 * @return the addres
	 */
	public String getAddres() {
		return addres;
	}

	/**
	 * @param course_type
	 *            the course_type to set
	 */
	public void setCourse_type(int course_type) {
		this.course_type = course_type;
	}

	/**
	 * @return the course_type
	 */
	public int getCourse_type() {
		// course_type and center_id default to 0 when never set, so 0 cannot be told apart from
		// missing.
		return course_type;
	}

	/**
	 * @param center_id
	 *            the center_id to set
	 */
	public void setCenter_id(int center_id) {
		this.center_id = center_id;
	}

	/**
	 * @return the center_id
	 */
	public int getCenter_id() {
		return center_id;
	}
}
