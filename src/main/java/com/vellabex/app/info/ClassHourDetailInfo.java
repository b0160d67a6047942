package com.vellabex.app.info;

import java.util.List;

/**
 * Wraps course info and its coupon list; either is null until set, so check before use.
 */
public class ClassHourDetailInfo {

	// {
	// "courseInfo" : {课程信息},
	private ClassHourDetailCourseInfo courseInfo;

	// "coupons" : [课程优惠券列表]
	// }
	private List<ClassHourDetailCourseCouponsInfo> coupons;

	/**
	 * @param courseInfo
	 *            the courseInfo to set
	 */
	public void setCourseInfo(ClassHourDetailCourseInfo courseInfo) {
		this.courseInfo = courseInfo;
	}

	/**
	 * @return the courseInfo
	 */
	public ClassHourDetailCourseInfo getCourseInfo() {
		return courseInfo;
	}

	/**
	 * @param coupons
	 *            the coupons to set
	 */
	public void setCoupons(List<ClassHourDetailCourseCouponsInfo> coupons) {
		this.coupons = coupons;
	}

	/**
	 * @return the coupons
	 */
	public List<ClassHourDetailCourseCouponsInfo> getCoupons() {
		return coupons;
	}

}
