/*
 * Carries the data for one course as a serializable bean: teacher, course, publishing centers,
 * remaining count, time list, order, price and the lists of attended and pending lessons. Each
 * field is filled either by the fourteen-argument constructor or by its own setter. The
 * no-argument constructor leaves object fields null, is_kwm false and the numbers zero. Lists are
 * kept by reference and are never copied.
 */
package com.pritera.info;

import java.io.Serializable;
import java.util.ArrayList;

public class ClassBaoInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String study_time_id; // 课程时间Id
	private String tname; // 所提供教师
	private String timg; // 教师头像
	private String tid;// 教师id
	private boolean is_kwm; // 是否课外喵课程
	private String course_name; // 课程名
	private String course_id; // 课程id
	private ArrayList<CenterInfo> centerInfos; // 发布课程的中心名
	private int left_course; // 剩余课程
	private ArrayList<TimeListInfo> timeListInfos;
	private String order_id; // 订单号
	private float price; // 价格
	/**
	 * The field name starts with a capital letter, so the constructor and setStudedInfos assign it
	 * without a this. prefix. The parameter studedInfos differs only by case, so nothing is
	 * shadowed.
	 */
	private ArrayList<StudedInfo> StudedInfos; // 已上课
	private ArrayList<StayStudyInfo> stayStudyInfos; // 待学课程

	public ClassBaoInfo() {

	}


	public float getPrice() {
		return price;
	}


	public void setPrice(float price) {
		this.price = price;
	}


	public ArrayList<StudedInfo> getStudedInfos() {
		return StudedInfos;
	}


	public void setStudedInfos(ArrayList<StudedInfo> studedInfos) {
		StudedInfos = studedInfos;
	}


	/**
	 * price arrives as an int and is widened to float on assignment, so 30 is stored as 30.0f. A
	 * fractional price such as 29.5 can be stored only through setPrice.
	 */
	public ClassBaoInfo(String study_time_id, String tname, String timg, String tid, boolean is_kwm,
			String course_name, String course_id, ArrayList<CenterInfo> centerInfos, int left_course,
			ArrayList<TimeListInfo> timeListInfos, String order_id, int price,
			ArrayList<StudedInfo> studedInfos, ArrayList<StayStudyInfo> stayStudyInfos) {
		super();
		this.study_time_id = study_time_id;
		this.tname = tname;
		this.timg = timg;
		this.tid = tid;
		this.is_kwm = is_kwm;
		this.course_name = course_name;
		this.course_id = course_id;
		this.centerInfos = centerInfos;
		this.left_course = left_course;
		this.timeListInfos = timeListInfos;
		this.order_id = order_id;
		this.price = price;
		StudedInfos = studedInfos;
		this.stayStudyInfos = stayStudyInfos;
	}

	public String getStudy_time_id() {
		return study_time_id;
	}

	public void setStudy_time_id(String study_time_id) {
		this.study_time_id = study_time_id;
	}


	public String getTname() {
		return tname;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}

	public String getTimg() {
		return timg;
	}

	public void setTimg(String timg) {
		this.timg = timg;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public boolean isIs_kwm() {
		return is_kwm;
	}

	public void setIs_kwm(boolean is_kwm) {
		this.is_kwm = is_kwm;
	}

	public String getCourse_name() {
		return course_name;
	}

	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}

	public String getCourse_id() {
		return course_id;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public ArrayList<CenterInfo> getCenterInfos() {
		return centerInfos;
	}

	public void setCenterInfos(ArrayList<CenterInfo> centerInfos) {
		this.centerInfos = centerInfos;
	}

	public int getLeft_course() {
		return left_course;
	}

	public void setLeft_course(int left_course) {
		this.left_course = left_course;
	}


	public ArrayList<TimeListInfo> getTimeListInfos() {
		return timeListInfos;
	}

	public void setTimeListInfos(ArrayList<TimeListInfo> timeListInfos) {
		this.timeListInfos = timeListInfos;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public ArrayList<StayStudyInfo> getStayStudyInfos() {
		return stayStudyInfos;
	}

	public void setStayStudyInfos(ArrayList<StayStudyInfo> stayStudyInfos) {
		this.stayStudyInfos = stayStudyInfos;
	}


}
