/*
 * Serializable bean used both for an order row and for a message-centre notice, so a single
 * instance may have only some of its fields filled. mtype says which kind of notice a row is, and
 * status holds the order's state as a string code. Most amounts and times are strings.
 * single_price, left_course, course_type, c_flag, mtype and orderState are primitives that read 0
 * when never set. Accessors only copy values, with no checks.
 */
package com.vellabex.app.info;

import java.io.Serializable;

/**
 * Order (order/add_order, order/show_order) and message-centre notice
 * (student/open_study_time). orderState is set by the client only.
 */
public class OrderListsInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * This id identifies the notice and is separate from order_id, so a notice row and its order
	 * can carry different values.
	 */
	private String id; // 通知ID
	private String order_id; // 订单号
	/**
	 * Status is a string code, while c_flag and mtype hold their codes as ints. Compare each
	 * against the matching type: "1" for status, but 1 for c_flag.
	 */
	private String status; // 0 待支付，1 已完成，2 已关闭
	private String price; // 订单金额
	/**
	 * Unit price is a double while the total price is a string. An unset single_price reads 0.0.
	 */
	private double single_price; // 单价
	private String study_time; // 课时数
	/**
	 * An unset value reads 0, which cannot be told apart from a real count of zero lessons left.
	 */
	private int left_course; // 剩余课时
	private String realname; // 老师名称
	private String imgurl; // 老师头像
	private String grade_name; // 年级
	private String lesson_name; // 课程
	private String course_name; // 约课课程
	/**
	 * Kept as an int, so it is 0 until setCourse_type runs.
	 */
	private int course_type; // 课程类型
	private int c_flag; // 0 未评价，1 已评价
	private String mtime; // 时间
	/**
	 * Defaults to 0 when never set, which is neither of the two listed notice kinds.
	 */
	private int mtype; // 1 订单通知，2 约课通知
	private String curtime; // 上课日期
	private String btime; // 开始时间
	private String etime; // 结束时间
	private String address; // 上课地点
	/**
	 * Defaults to 0 until setOrderState is called.
	 */
	private int orderState; // 列表中的状态

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

	public void setSingle_price(double single_price) {
		this.single_price = single_price;
	}

	public double getSingle_price() {
		return single_price;
	}

	public void setStudy_time(String study_time) {
		this.study_time = study_time;
	}

	public String getStudy_time() {
		return study_time;
	}

	public void setLeft_course(int left_course) {
		this.left_course = left_course;
	}

	public int getLeft_course() {
		return left_course;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getRealname() {
		return realname;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setGrade_name(String grade_name) {
		this.grade_name = grade_name;
	}

	public String getGrade_name() {
		return grade_name;
	}

	public void setLesson_name(String lesson_name) {
		this.lesson_name = lesson_name;
	}

	public String getLesson_name() {
		return lesson_name;
	}

	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}

	public String getCourse_name() {
		return course_name;
	}

	public void setCourse_type(int course_type) {
		this.course_type = course_type;
	}

	public int getCourse_type() {
		return course_type;
	}

	public void setC_flag(int c_flag) {
		this.c_flag = c_flag;
	}

	public int getC_flag() {
		return c_flag;
	}

	public void setMtime(String mtime) {
		this.mtime = mtime;
	}

	public String getMtime() {
		return mtime;
	}

	public void setMtype(int mtype) {
		this.mtype = mtype;
	}

	public int getMtype() {
		return mtype;
	}

	public void setCurtime(String curtime) {
		this.curtime = curtime;
	}

	public String getCurtime() {
		return curtime;
	}

	public void setBtime(String btime) {
		this.btime = btime;
	}

	public String getBtime() {
		return btime;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public String getEtime() {
		return etime;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public int getOrderState() {
		return orderState;
	}

}
