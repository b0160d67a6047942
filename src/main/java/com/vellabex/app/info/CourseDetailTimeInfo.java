/*
 * Splits the time entries for one id into three TeacherTimeInfo lists, am, pm and nt, each set and
 * read independently.
 */
package com.vellabex.app.info;

import java.io.Serializable;
import java.util.List;

public class CourseDetailTimeInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	//教师ID
	private int id;
	//上午班次
	private List<TeacherTimeInfo> am;
	//下午班次
	private List<TeacherTimeInfo> pm;
	//晚上班次
	private List<TeacherTimeInfo> nt;
	
	/**
	 * The id is an int that defaults to 0, and each of the three lists stays null until it is set,
	 * so readers should check for null before iterating.
	 */
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	
	public void setAm(List<TeacherTimeInfo> am) {
		this.am = am;
	}
	public List<TeacherTimeInfo> getAm() {
		return am;
	}
	
	public void setPm(List<TeacherTimeInfo> pm) {
		this.pm = pm;
	}
	public List<TeacherTimeInfo> getPm() {
		return pm;
	}

	public void setNt(List<TeacherTimeInfo> nt) {
		this.nt = nt;
	}
	public List<TeacherTimeInfo> getNt() {
		return nt;
	}
	
}
