/*
 * Serializable bean for a user's profile: identifiers, names, school and class data, avatar paths,
 * role and department ids, the HX_account and HX_pwd strings, and a stutime count. It is filled
 * either by the 20-argument constructor, which assigns every field, or by the no-arg constructor
 * plus setters. exit() clears the String fields in place, so every holder of the same instance
 * sees the cleared values afterwards.
 */
package com.pritera.info;

import java.io.Serializable;

/**
 * 用户信息包装类
 **/
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;// 学生id
	private String UserName;// 学生姓名
	private String userType;// 用户类型（学生1 老师2）
	private String schoolName;// 学校（可能没有）
	private String classId;// 年级（可能没有）
	private String account;// 登陆用账号
	private String image;// 学生头像
	private String bornday;// 出生日期
	private String sex;// 性别(0或1)
	private String educode;// 学校id
	private String customAccount;// 学生自定义账号
	private String schoolId;// 学校id
	private String imgurl;// 学生头像路径
	private String className;// 班级名字
	private String sysid;
	private String defaultRoleid;
	private String deptId;
	/**
	 * HX_account and HX_pwd are plain Strings and are serialized like the other fields. Only the
	 * constructor, their setters and exit() write them.
	 */
	private String HX_account;
	private String HX_pwd;

	public int getStutime() {
		return stutime;
	}

	public void setStutime(int stutime) {
		this.stutime = stutime;
	}

	/**
	 * The only int field, so it reads 0 rather than null when the no-arg constructor is used.
	 */
	private int stutime;

	public UserInfo() {
		super();
	}

	/**
	 * Arguments are positional and mostly Strings, so their order must match this list. For
	 * example, educode is the 10th argument and schoolId the 12th, and swapping them still
	 * compiles.
	 */
	public UserInfo(String id, String userName, String userType,
			String schoolName, String classId, String account, String image,
			String bornday, String sex, String educode, String customAccount,
			String schoolId, String imgurl, String className, String sysid,
			String defaultRoleid, String deptId, String hX_account,
			String hX_pwd, int stutime) {
		super();
		this.id = id;
		// UserName, HX_account and HX_pwd differ from their parameter names only by letter case,
		// so plain assignment without this still targets the fields.
		UserName = userName;
		this.userType = userType;
		this.schoolName = schoolName;
		this.classId = classId;
		this.account = account;
		this.image = image;
		this.bornday = bornday;
		this.sex = sex;
		this.educode = educode;
		this.customAccount = customAccount;
		this.schoolId = schoolId;
		this.imgurl = imgurl;
		this.className = className;
		this.sysid = sysid;
		this.defaultRoleid = defaultRoleid;
		this.deptId = deptId;
		HX_account = hX_account;
		HX_pwd = hX_pwd;
		this.stutime = stutime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getBornday() {
		return bornday;
	}

	public void setBornday(String bornday) {
		this.bornday = bornday;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getEducode() {
		return educode;
	}

	public void setEducode(String educode) {
		this.educode = educode;
	}

	public String getCustomAccount() {
		return customAccount;
	}

	public void setCustomAccount(String customAccount) {
		this.customAccount = customAccount;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public String getDefaultRoleid() {
		return defaultRoleid;
	}

	public void setDefaultRoleid(String defaultRoleid) {
		this.defaultRoleid = defaultRoleid;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getHX_account() {
		return HX_account;
	}

	public void setHX_account(String hX_account) {
		HX_account = hX_account;
	}

	public String getHX_pwd() {
		return HX_pwd;
	}

	public void setHX_pwd(String hX_pwd) {
		HX_pwd = hX_pwd;
	}

	/**
	 * 退出登录后置空数据
	 **/
	public void exit() {
		// Sets each of the 19 String fields to null but leaves stutime alone. For example, after
		// exit() getId() returns null while getStutime() returns whatever was last set. The same
		// object is kept and cleared, so code holding it needs no new reference.
		id = null;// 学生id
		UserName = null;// 学生姓名
		userType = null;// 用户类型（学生1 老师2）
		schoolName = null;// 学校（可能没有）
		classId = null;// 年级（可能没有）
		account = null;// 登陆用账号
		image = null;// 学生头像
		bornday = null;// 出生日期
		sex = null;// 性别(0或1)
		educode = null;// 学校id
		customAccount = null;// 学生自定义账号
		schoolId = null;// 学校id
		imgurl = null;// 学生头像路径
		className = null;// 班级名字
		sysid = null;
		defaultRoleid = null;
		deptId = null;
		HX_account = null;
		HX_pwd = null;
	}
}
