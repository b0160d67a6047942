/*
 * Plain teacher profile holder with int, string and boolean fields read and written through simple
 * accessors. It does not implement Serializable, so Java object serialization cannot write it or
 * any object that holds it.
 */
package com.vellabex.app.info;

public class TeacherDetailInfo {
	private int t_id;
	private String t_name;
	private String sex;
	private String desc;
	private String img_url;
	private String HX_account;
	/**
	 * course_num and favorite_num are ints that read 0 until set, while stu_nums is a string here
	 * but an int in TeacherDetailsInfo.
	 */
	private int course_num;
	private String stu_nums;
	private String sum_point;
	private int favorite_num;
	/**
	 * The boolean getter is named getHave_colleted rather than isHave_colleted; JavaBeans
	 * introspection still treats it as the read method for have_colleted, which starts out false.
	 */
	private boolean have_colleted;
	public void setT_id(int t_id) {
		this.t_id = t_id;
	}
	public int getT_id() {
		return t_id;
	}
	public void setT_name(String t_name) {
		this.t_name = t_name;
	}
	public String getT_name() {
		return t_name;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getSex() {
		return sex;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getDesc() {
		return desc;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public String getImg_url() {
		return img_url;
	}
	public void setHX_account(String hX_account) {
		HX_account = hX_account;
	}
	public String getHX_account() {
		return HX_account;
	}
	public void setCourse_num(int course_num) {
		this.course_num = course_num;
	}
	public int getCourse_num() {
		return course_num;
	}
	public void setStu_nums(String stu_nums) {
		this.stu_nums = stu_nums;
	}
	public String getStu_nums() {
		return stu_nums;
	}
	public void setSum_point(String sum_point) {
		this.sum_point = sum_point;
	}
	public String getSum_point() {
		return sum_point;
	}
	public void setHave_colleted(boolean have_colleted) {
		this.have_colleted = have_colleted;
	}
	public boolean getHave_colleted() {
		return have_colleted;
	}
	public void setFavorite_num(int favorite_num) {
		this.favorite_num = favorite_num;
	}
	public int getFavorite_num() {
		return favorite_num;
	}
	
	
 }
