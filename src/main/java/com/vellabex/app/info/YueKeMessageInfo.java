/*
 * Describes one booked course for display: teacher, course, counts of remaining and total lessons,
 * price, order and place, plus lists of centres, time slots, and coming and done entries. It only
 * stores values; setters keep the passed list references rather than copies, so later changes to
 * those lists show through the getters. The list accessors use singular names such as
 * getCenter_list while the fields are plural, so anything mapping by accessor names sees
 * center_list, time_list, coming_list and done_list.
 */
package com.vellabex.app.info;

import java.io.Serializable;
import java.util.List;

public class YueKeMessageInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
    private String study_time_id;
    
    private String tname;
    
    private String timg;
    
    private String tid;
    
    private boolean is_kwm;
    
    private boolean com_flag;
    
    private String course_name;
    
    private String course_id;
    
    private List<CenterInfo> center_lists;
    
    /**
     * Nothing ties left_course to total_course; a value above total_course or below zero is stored
     * unchanged.
     */
    private int left_course;
    
    private int total_course;
    
    /**
     * A plain int code; no range is checked.
     */
    private int course_category;
    
    private List<TimeListInfo> time_lists;
    
    private String order_id;
    
    private String ent_name;
    
    private String addres;
    
    /**
     * Price is a double, so values like 0.1 are stored as binary approximations; sums shown to
     * users may need rounding.
     */
    private double price;
    
    private List<ComingListInfo> coming_lists;
    
    private List<DonedListInfo> done_lists;
    
	public void setStudy_time_id(String study_time_id) {
		this.study_time_id = study_time_id;
	}

	public String getStudy_time_id() {
		return study_time_id;
	}
	
	public void setTname(String tname) {
		this.tname = tname;
	}

	public String getTname() {
		return tname;
	}

	public void setTimg(String timg) {
		this.timg = timg;
	}

	public String getTimg() {
		return timg;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTid() {
		return tid;
	}

	
	
	public void setIs_kwm(boolean is_kwm) {
		this.is_kwm = is_kwm;
	}

	/**
	 * Bean naming makes this property is_kwm, while isCom_flag below exposes com_flag without the
	 * is prefix.
	 */
	public boolean getIs_kwm() {
		return is_kwm;
	}

	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}

	public String getCourse_name() {
		return course_name;
	}

	
	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public String getCourse_id() {
		return course_id;
	}

	/**
	 * Stores the caller's list itself; a null list is accepted and later returned as null.
	 */
	public void setCenter_list(List<CenterInfo> center_list) {
		this.center_lists = center_list;
	}

	public List<CenterInfo> getCenter_list() {
		return center_lists;
	}

	
	
	public void setLeft_course(int left_course) {
		this.left_course = left_course;
	}

	public int getLeft_course() {
		return left_course;
	}

	public void setTotal_course(int total_course) {
		this.total_course = total_course;
	}

	public int getTotal_course() {
		return total_course;
	}

	public void setTime_list(List<TimeListInfo> time_list) {
		this.time_lists = time_list;
	}

	public List<TimeListInfo> getTime_list() {
		return time_lists;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_id() {
		return order_id;
	}

	

	public void setPrice(double price) {
		this.price = price;
	}

	public double getPrice() {
		return price;
	}

	public void setComing_list(List<ComingListInfo> coming_list) {
		this.coming_lists = coming_list;
	}

	public List<ComingListInfo> getComing_list() {
		return coming_lists;
	}
	

	public void setDone_list(List<DonedListInfo> done_list) {
		this.done_lists = done_list;
	}

	public List<DonedListInfo> getDone_list() {
		return done_lists;
	}

	public String getEnt_name() {
		return ent_name;
	}

	public void setEnt_name(String ent_name) {
		this.ent_name = ent_name;
	}

	public int getCourse_category() {
		return course_category;
	}

	public void setCourse_category(int course_category) {
		this.course_category = course_category;
	}

	public String getAddres() {
		return addres;
	}

	public void setAddres(String addres) {
		this.addres = addres;
	}

	public boolean isCom_flag() {
		return com_flag;
	}

	public void setCom_flag(boolean com_flag) {
		this.com_flag = com_flag;
	}

	/**
	 * The list fields print through their elements' own toString, so the detail shown depends on
	 * those classes; a null list prints as null.
	 */
	@Override
	public String toString() {
		return "YueKeMessageInfo [study_time_id=" + study_time_id + ", tname="
				+ tname + ", timg=" + timg + ", tid=" + tid + ", is_kwm="
				+ is_kwm + ", com_flag=" + com_flag + ", course_name="
				+ course_name + ", course_id=" + course_id + ", center_lists="
				+ center_lists + ", left_course=" + left_course
				+ ", total_course=" + total_course + ", course_category="
				+ course_category + ", time_lists=" + time_lists
				+ ", order_id=" + order_id + ", ent_name=" + ent_name
				+ ", addres=" + addres + ", price=" + price + ", coming_lists="
				+ coming_lists + ", done_lists=" + done_lists + "]";
	}

}
