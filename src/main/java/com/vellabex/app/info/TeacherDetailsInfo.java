/*
 * Collects a teacher's full detail data in one serializable object. It holds profile strings, int
 * counts and flags, organisation fields, score strings, a distance and a show comment. It also
 * holds lists of photo links, regions, TeacherResumeInfo entries, TeacherCourseInfo courses and
 * CrsScheInfo schedules. Fields are declared in groups next to their accessors rather than all at
 * the top. Every accessor just stores or returns the reference, so lists are shared with the
 * caller, not copied. Each nested TeacherCourseInfo carries its own package and time lists, so one
 * instance can hold a deep tree of objects.
 */
package com.vellabex.app.info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeacherDetailsInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * t_id is a String here, while TeacherDetailInfo and TeacherDetailHomeInfo store t_id as int,
	 * so values moved between these classes need conversion.
	 */
	private String t_id;
	private int gid;
	private String t_name;
	private String sex;
	private String desc;
	private String img_url;
	private String HX_account;
	/**
	 * stu_nums and stu_times are ints that read 0 until set.
	 */
	private int stu_nums;
	private boolean have_colleted;
	public String getT_id() {
		return t_id;
	}
	public void setT_id(String t_id) {
		this.t_id = t_id;
	}
	private int stu_times;
	private int ent_id;
	private int techage;
	private int is_kwm;
	private String address;
	/**
	 * The accessors for photourls and resumes are named getPhotourl and getResume, so their bean
	 * property names lack the trailing s; the same holds for course_lists with getCourse_list.
	 */
	private List<String> photourls;
	private List<String> region_list;
	private ArrayList<TeacherResumeInfo> resumes;
	/**
	 * distance is a double that reads 0.0 until set; nothing in this class computes or bounds it.
	 */
	private double distance;

	public void setGid(int gid) {
		this.gid = gid;
	}
	public int getGid() {
		return gid;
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
	public void setTechage(int techage) {
		this.techage = techage;
	}
	public int getTechage() {
		return techage;
	}
	public void setEnt_id(int ent_id) {
		this.ent_id = ent_id;
	}
	public int getEnt_id() {
		return ent_id;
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
	public void setStu_nums(int stu_nums) {
		this.stu_nums = stu_nums;
	}
	public int getStu_nums() {
		return stu_nums;
	}
	
	public void setStu_times(int stu_times) {
		this.stu_times = stu_times;
	}
	public int getStu_times() {
		return stu_times;
	}
	
	public void setPhotourl(List<String> photourl) {
		this.photourls = photourl;
	}
	public List<String> getPhotourl() {
		return photourls;
	}
	
	public void setResume(ArrayList<TeacherResumeInfo> resume) {
		this.resumes = resume;
	}
	public ArrayList<TeacherResumeInfo> getResume() {
		return resumes;
	}
	/**
	 * Serializing this object also writes every TeacherCourseInfo with its nested lists, and
	 * succeeds only if all reachable elements are serializable at runtime.
	 */
	private ArrayList<TeacherCourseInfo> course_lists;
	public void setCourse_list(ArrayList<TeacherCourseInfo> course_list) {
		this.course_lists = course_list;
	}
	public ArrayList<TeacherCourseInfo> getCourse_list() {
		return course_lists;
	}
	
	
	private String org_name;
	private String org_url;
	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}
	public String getOrg_name() {
		return org_name;
	}
	public void setOrg_url(String org_url) {
		this.org_url = org_url;
	}
	public String getOrg_url() {
		return org_url;
	}
	
	
	/**
	 * Scores are kept as strings and never parsed here, so callers convert them and handle null.
	 */
	private String sum_point;
	private String sum_one;
	private String sum_two;
	private String sum_three;
	public void setSum_point(String sum_point) {
		this.sum_point = sum_point;
	}
	public String getSum_point() {
		return sum_point;
	}
	
	public void setSum_one(String sum_one) {
		this.sum_one = sum_one;
	}
	public String getSum_one() {
		return sum_one;
	}
	public void setSum_two(String sum_two) {
		this.sum_two = sum_two;
	}
	public String getSum_two() {
		return sum_two;
	}
	public void setSum_three(String sum_three) {
		this.sum_three = sum_three;
	}
	public String getSum_three() {
		return sum_three;
	}	
	
	private int comment_num;
	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}
	public int getComment_num() {
		return comment_num;
	}
	
	/**
	 * show_comment is a TeacherShowCommentInfo, not the TeacherDetailHomeCommentInfo that
	 * TeacherDetailHomeInfo uses.
	 */
	private TeacherShowCommentInfo show_comment;
	public void setShow_comment(TeacherShowCommentInfo comment) {
		this.show_comment = comment;
	}
	public TeacherShowCommentInfo getShow_comment() {
		return show_comment;
	}
	
	private String orgtel;
	public String getOrgtel() {
		return orgtel;
	}
	public void setOrgtel(String orgtel) {
		this.orgtel = orgtel;
	}
	public void setHave_colleted(boolean have_colleted) {
		this.have_colleted = have_colleted;
	}
	public boolean getHave_colleted() {
		return have_colleted;
	}
	/**
	 * crs_sche is a list of CrsScheInfo here, unlike the plain string crs_sche in
	 * TeacherDetailHomeInfo.
	 */
	private ArrayList<CrsScheInfo> crs_sche;
	public ArrayList<CrsScheInfo> getCrs_sche() {
		return crs_sche;
	}
	public void setCrs_sche(ArrayList<CrsScheInfo> crs_sche) {
		this.crs_sche = crs_sche;
	}

	public int getIs_kwm() {
		return is_kwm;
	}

	public void setIs_kwm(int is_kwm) {
		this.is_kwm = is_kwm;
	}

	public List<String> getRegion_list() {
		return region_list;
	}

	public void setRegion_list(List<String> region_list) {
		this.region_list = region_list;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}

}
