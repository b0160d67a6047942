package com.vellabex.app.info;

/**
 * Usable coupon of student/user_buymsg (coupons); coupon_id is sent with order/add_order.
 */
public class ClassHourDetailCourseCouponsInfo extends CouponInfo {

	private static final long serialVersionUID = 1L;
	private String coupon_id; // 优惠券ID

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}

	public String getCoupon_id() {
		return coupon_id;
	}

}
