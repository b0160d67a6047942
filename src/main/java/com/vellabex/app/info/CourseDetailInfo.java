/*
 * Holds a course's detail data: ids, names, price, lesson and grade info, the tp name, image and
 * HX account, photo URLs, contents, time and duration text, teah_area and dest, two int flags and
 * the have_colleted boolean. Every accessor stores or returns its value unchanged.
 */
package com.vellabex.app.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure,
 * and adding or changing members changes that value.
 */
public class CourseDetailInfo implements Serializable{
	private String c_id;
	private String course_name;
	private String price;
	private String lesson_name;
	private String grade_name;
	private String lesson_type;
	/**
	 * Kept as a String, unlike the boolean is_kwm in ComingListInfo, so a check compares text
	 * instead of testing a flag.
	 */
	private String is_kwm;
	private String tp_name;
	private String tp_imgurl;
	private String tp_HXaccount;
	
	/**
	 * An ArrayList of URLs, so several photos can be held, whereas CenterInfo keeps a single
	 * string.
	 */
	private ArrayList<String> photourl;
	
	private String contents;
	
	private String timeinfo;
	
	private String duration;
	
	/**
	 * time_flag and area_flag are ints that default to 0 when never set.
	 */
	private int time_flag;
	
	private String teah_area;
	
	private String dest;
	
	private int area_flag;
	/**
	 * Defaults to false and is read through isHave_colleted, the boolean getter form.
	 */
	private boolean have_colleted;
	
	public boolean isHave_colleted() {
		return have_colleted;
	}
	public void setHave_colleted(boolean have_colleted) {
		this.have_colleted = have_colleted;
	}
	public String getTp_name() {
		return tp_name;
	}
	public void setTp_name(String tp_name) {
		this.tp_name = tp_name;
	}
	public String getTp_imgurl() {
		return tp_imgurl;
	}
	public void setTp_imgurl(String tp_imgurl) {
		this.tp_imgurl = tp_imgurl;
	}
	public String getTp_HXaccount() {
		return tp_HXaccount;
	}
	public void setTp_HXaccount(String tp_HXaccount) {
		this.tp_HXaccount = tp_HXaccount;
	}
	public void setPhotourl(ArrayList<String> photourl) {
		this.photourl = photourl;
	}
	public ArrayList<String> getPhotourl() {
		return photourl;
	}
	public void setC_id(String c_id) {
		this.c_id = c_id;
	}
	public String getC_id() {
		return c_id;
	}
	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}
	public String getCourse_name() {
		return course_name;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPrice() {
		return price;
	}
	public void setLesson_name(String lesson_name) {
		this.lesson_name = lesson_name;
	}
	public String getLesson_name() {
		return lesson_name;
	}
	public void setGrade_name(String grade_name) {
		this.grade_name = grade_name;
	}
	public String getGrade_name() {
		return grade_name;
	}
	public void setLesson_type(String lesson_type) {
		this.lesson_type = lesson_type;
	}
	public String getLesson_type() {
		return lesson_type;
	}
	public void setIs_kwm(String is_kwm) {
		this.is_kwm = is_kwm;
	}
	public String getIs_kwm() {
		return is_kwm;
	}
	public void setContents(String contents) {
		this.contents = contents;
	}
	public String getContents() {
		return contents;
	}
	public void setTimeinfo(String timeinfo) {
		this.timeinfo = timeinfo;
	}
	public String getTimeinfo() {
		return timeinfo;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getDuration() {
		return duration;
	}
	public void setTime_flag(int time_flag) {
		this.time_flag = time_flag;
	}
	public int getTime_flag() {
		return time_flag;
	}
	public void setTeah_area(String teah_area) {
		this.teah_area = teah_area;
	}
	public String getTeah_area() {
		return teah_area;
	}
	public void setDest(String dest) {
		this.dest = dest;
	}
	public String getDest() {
		return dest;
	}
	public void setArea_flag(int area_flag) {
		this.area_flag = area_flag;
	}
	public int getArea_flag() {
		return area_flag;
	}
}
