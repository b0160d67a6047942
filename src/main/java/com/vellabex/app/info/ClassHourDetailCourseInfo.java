package com.vellabex.app.info;

import android.text.TextUtils;

import java.util.List;

/**
 * Course part of a class-hour detail. study_time and package_list return null when unset.
 */
public class ClassHourDetailCourseInfo {

	// "price" : "价格", - 0为没有，其他有数字
	private String price;

	// "study_time" : "课时时长",
	private String study_time;

	// "package_list" : [所有相同课程列表]

	private List<ClassHourDetailCoursePackageInfo> package_list;

	/**
	 * @param price
	 *            the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * @return the price
	 */
	public String getPrice() {
		// A null or empty price reads as "0", which the field note treats as no price, so this
		// never returns null.
		return TextUtils.isEmpty(price) ? "0" : price;
	}

	/**
	 * @param study_time
	 *            the study_time to set
	 */
	public void setStudy_time(String study_time) {
		this.study_time = study_time;
	}

	/**
	 * @return the study_time
	 */
	public String getStudy_time() {
		return study_time;
	}

	/**
	 * @param package_list
	 *            the package_list to set
	 */
	public void setPackage_list(List<ClassHourDetailCoursePackageInfo> package_list) {
		this.package_list = package_list;
	}

	/**
	 * @return the package_list
	 */
	public List<ClassHourDetailCoursePackageInfo> getPackage_list() {
		return package_list;
	}

}
