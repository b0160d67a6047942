/*
 * Plain Serializable holder for one coupon, every field a string so values keep their text form;
 * ClassHourDetailCourseCouponsInfo extends it with an id.
 */
package com.vellabex.app.info;

import java.io.Serializable;

/**
 * Coupon of the user (student/show_coupons).
 */
public class CouponInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name; // 名称
	private String code; // 兑换码
	/**
	 * Only 1 has a stated meaning; other codes are not interpreted here.
	 */
	private String status; // 1 未使用
	private String desc; // 说明
	/**
	 * The amount is held as text, so it has to be converted before any arithmetic.
	 */
	private String price; // 金额
	private String mtime; // 领取时间
	/**
	 * Expiry and remaining days are separate strings; nothing here keeps them consistent with each
	 * other.
	 */
	private String endtime; // 有效期
	private String remainday; // 剩余天数

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

	public void setMtime(String mtime) {
		this.mtime = mtime;
	}

	public String getMtime() {
		return mtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setRemainday(String remainday) {
		this.remainday = remainday;
	}

	public String getRemainday() {
		return remainday;
	}

}
