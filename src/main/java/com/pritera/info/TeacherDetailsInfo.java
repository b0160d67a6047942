/*
 * Holds one teacher's detail record as a serializable bean: ids, profile text, photo and course
 * lists, organisation data, rating scores kept as strings, class and student counts, resume
 * entries and a collected flag. Callers fill it through one of the two field-assigning
 * constructors, or through the no-arg constructor followed by setters. Any field that the chosen
 * constructor does not take stays null, 0 or false until a setter runs. Lists and nested objects
 * are stored and returned by reference, so changes made through a getter's result show up in this
 * object.
 */
package com.pritera.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 老师详细信息包装类
 **/
public class TeacherDetailsInfo implements Serializable {

	/**
	 * Kept fixed at 1 so that stored serialized instances still deserialize after compatible field
	 * changes; changing the value makes those stored forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String HX_account;// 环信账号
	private String t_id;// 老师id
	private String gid;// 环聊id
	private String t_name;// 老师名字
	private String desc;// 老师描述
	private String techage;// 老师教龄
	private String ent_id;
	private String img_url;// 老师头像图片url
	private ArrayList<String> photourl;// 老师相册
	/**
	 * Java serialization of this object also writes every non-null CourseInfo here, as well as
	 * commentInfo and each ResumeInfo, so those types must be serializable or writeObject throws
	 * NotSerializableException.
	 */
	private ArrayList<CourseInfo> course_list;// 老师的课程列表
	private String org_name;// 机构名
	private String org_url;// 机构logo
	/**
	 * sum_point, sum_one, sum_two and sum_three are strings, so the caller must parse them before
	 * any arithmetic or sorting on the scores; each is null if no constructor or setter supplied
	 * it.
	 */
	private String sum_point;// 综合评价
	private String sum_one;// 上课效果
	private String sum_two;// 老师专业度
	private String sum_three;// 服务态度
	private String comment_num;// 评论数（老师而言）
	private CommentInfo commentInfo;// 两条虚拟的评论
	private String sex;// 1为男 /2为女
	/**
	 * stu_times and stu_nums are ints, unlike the other counts, so they read 0 rather than null
	 * until set; neither constructor assigns them.
	 */
	private int stu_times;// 上课次数
	private int stu_nums;// 学生人数 月记录数

	public int getStu_nums() {
		return stu_nums;
	}

	public void setStu_nums(int stu_nums) {
		this.stu_nums = stu_nums;
	}

	public int getStu_times() {
		return stu_times;
	}

	public void setStu_times(int stu_times) {
		this.stu_times = stu_times;
	}

	public String getSex() {
		return sex;
	}

	public String getHX_account() {
		return HX_account;
	}

	public void setHX_account(String hX_account) {
		HX_account = hX_account;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getOrg_name() {
		return org_name;
	}

	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}

	public String getOrg_url() {
		return org_url;
	}

	public void setOrg_url(String org_url) {
		this.org_url = org_url;
	}

	/**
	 * This is an ordinary instance field even though it is declared between methods; it has no
	 * initializer, so it is false unless a constructor argument or setHave_colleted sets it.
	 */
	private boolean have_colleted;// 是否已收藏(true为已收藏/false为未收藏)

	// 老师的全参构造器
	public TeacherDetailsInfo(String t_id, String gid, String t_name,
			String desc, String techage, String ent_id, String img_url,
			ArrayList<String> photourl, ArrayList<CourseInfo> course_list,
			String org_name, String org_url, String sum_point, String sum_one,
			String sum_two, String sum_three, String comment_num,
			CommentInfo commentInfo, boolean have_colleted) {
		super();
		// The lists and commentInfo are assigned by reference, so the caller's ArrayList objects
		// become this object's lists. HX_account, sex, stu_times, stu_nums and resumeInfos are not
		// parameters and keep their defaults.
		this.t_id = t_id;
		this.gid = gid;
		this.t_name = t_name;
		this.desc = desc;
		this.techage = techage;
		this.ent_id = ent_id;
		this.img_url = img_url;
		this.photourl = photourl;
		this.course_list = course_list;
		this.org_name = org_name;
		this.org_url = org_url;
		this.sum_point = sum_point;
		this.sum_one = sum_one;
		this.sum_two = sum_two;
		this.sum_three = sum_three;
		this.comment_num = comment_num;
		this.commentInfo = commentInfo;
		this.have_colleted = have_colleted;
	}

	private ArrayList<ResumeInfo> resumeInfos;// 简历信息

	/**
	 * 设置和获取方法
	 * **/
	
	public ArrayList<ResumeInfo> getResumeInfos() {
		return resumeInfos;
	}

	public void setResumeInfos(ArrayList<ResumeInfo> resumeInfos) {
		this.resumeInfos = resumeInfos;
	}

	public String getEnt_id() {
		return ent_id;
	}

	public void setEnt_id(String ent_id) {
		this.ent_id = ent_id;
	}

	public String getT_id() {
		return t_id;
	}

	public void setT_id(String t_id) {
		this.t_id = t_id;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getT_name() {
		return t_name;
	}

	public void setT_name(String t_name) {
		this.t_name = t_name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTechage() {
		return techage;
	}

	public void setTechage(String techage) {
		this.techage = techage;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public ArrayList<String> getPhotourl() {
		return photourl;
	}

	public void setPhotourl(ArrayList<String> photourl) {
		this.photourl = photourl;
	}

	public ArrayList<CourseInfo> getCourse_list() {
		return course_list;
	}

	public void setCourse_list(ArrayList<CourseInfo> course_list) {
		this.course_list = course_list;
	}

	public String getSum_point() {
		return sum_point;
	}

	public void setSum_point(String sum_point) {
		this.sum_point = sum_point;
	}

	public String getSum_one() {
		return sum_one;
	}

	public void setSum_one(String sum_one) {
		this.sum_one = sum_one;
	}

	public String getSum_two() {
		return sum_two;
	}

	public void setSum_two(String sum_two) {
		this.sum_two = sum_two;
	}

	public String getSum_three() {
		return sum_three;
	}

	public void setSum_three(String sum_three) {
		this.sum_three = sum_three;
	}

	public String getComment_num() {
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	public CommentInfo getCommentInfo() {
		return commentInfo;
	}

	public void setCommentInfo(CommentInfo commentInfo) {
		this.commentInfo = commentInfo;
	}

	public boolean isHave_colleted() {
		return have_colleted;
	}

	public void setHave_colleted(boolean have_colleted) {
		this.have_colleted = have_colleted;
	}

	// 不含机构信息的构造器
	public TeacherDetailsInfo(String t_id, String gid, String t_name,
			String desc, String techage, String img_url,
			ArrayList<String> photourl, ArrayList<CourseInfo> course_list,
			String sum_point, String sum_one, String sum_two, String sum_three,
			String comment_num, CommentInfo commentInfo, boolean have_colleted) {
		super();
		// This matches the full constructor minus ent_id, org_name and org_url, which stay null.
		// For example, getOrg_name() on an object built this way returns null until setOrg_name is
		// called.
		this.t_id = t_id;
		this.gid = gid;
		this.t_name = t_name;
		this.desc = desc;
		this.techage = techage;
		this.img_url = img_url;
		this.photourl = photourl;
		this.course_list = course_list;
		this.sum_point = sum_point;
		this.sum_one = sum_one;
		this.sum_two = sum_two;
		this.sum_three = sum_three;
		this.comment_num = comment_num;
		this.commentInfo = commentInfo;
		this.have_colleted = have_colleted;
	}

	// 空的构造器
	public TeacherDetailsInfo() {
		// Leaves every field at its default: object fields null, stu_times and stu_nums 0,
		// have_colleted false. The caller then fills it with setters.
		super();

	}

}
