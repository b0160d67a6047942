/*
 * Describes one course as a serializable object with string id, name, price, contents and the
 * actbtime and actetime values. It also holds an int course_type, one boolean flag, and three
 * nested lists: TeacherTimeInfo entries, TeacherPackInfo packages and CourseDetailTimeInfo
 * entries. Setters store the caller's list reference as given and getters return that same
 * reference, so edits made through either side show up in the one shared list.
 */
package com.vellabex.app.info;

import java.io.Serializable;
import java.util.List;

public class TeacherCourseInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String c_id;
	private String c_name;
	/**
	 * price stays a string; no numeric parsing or currency handling happens in this class.
	 */
	private String price;
	private String contents;
	private String actbtime;
	private String actetime;
	/**
	 * The accessor names drop the trailing s of timeinfos and package_lists, so the bean
	 * properties derived from them are timeinfo and package_list; anything that maps by field name
	 * sees the other spelling.
	 */
	private List<TeacherTimeInfo> timeinfos;
	private int course_type;
	private String lessonName;
	private String gradeName;
	private String lessonType;
	/**
	 * The getter is isIs_courseshce, so the bean property derived from it is is_courseshce; an
	 * unset flag reads false.
	 */
	private boolean is_courseshce;
	private List<TeacherPackInfo> package_lists;
	private List<CourseDetailTimeInfo> ntimeinfo;
	
	public void setC_id(String c_id) {
		this.c_id = c_id;
	}
	public String getC_id() {
		return c_id;
	}
	public void setC_name(String c_name) {
		this.c_name = c_name;
	}
	public String getC_name() {
		return c_name;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPrice() {
		return price;
	}
	public void setPackage_list(List<TeacherPackInfo> package_list) {
		this.package_lists = package_list;
	}
	public List<TeacherPackInfo> getPackage_list() {
		return package_lists;
	}
	public void setContents(String contents) {
		this.contents = contents;
	}
	public String getContents() {
		return contents;
	}
	public void setActbtime(String actbtime) {
		this.actbtime = actbtime;
	}
	public String getActbtime() {
		return actbtime;
	}
	public void setActetime(String actetime) {
		this.actetime = actetime;
	}
	public String getActetime() {
		return actetime;
	}
	public void setTimeinfo(List<TeacherTimeInfo> timeinfo) {
		this.timeinfos = timeinfo;
	}
	public List<TeacherTimeInfo> getTimeinfo() {
		return timeinfos;
	}
	public void setCourse_type(int course_type) {
		this.course_type = course_type;
	}
	public int getCourse_type() {
		return course_type;
	}
	public boolean isIs_courseshce() {
		return is_courseshce;
	}
	public void setIs_courseshce(boolean is_courseshce) {
		this.is_courseshce = is_courseshce;
	}
	public String getLessonType() {
		return lessonType;
	}
	public void setLessonType(String lessonType) {
		this.lessonType = lessonType;
	}
	public String getLessonName() {
		return lessonName;
	}
	public void setLessonName(String lessonName) {
		this.lessonName = lessonName;
	}
	public String getGradeName() {
		return gradeName;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	public List<CourseDetailTimeInfo> getNtimeinfo() {
		return ntimeinfo;
	}
	public void setNtimeinfo(List<CourseDetailTimeInfo> ntimeinfo) {
		this.ntimeinfo = ntimeinfo;
	}

}
