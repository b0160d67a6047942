/*
 * Account, schedule, booking, order, favourite and coupon operations carried out for a user. Every
 * method returns void, so results must reach callers by some means other than a return value.
 * Identifiers, dates and page counts are passed as Strings. payBack's pay and back types and the
 * favourite methods' page and type are ints.
 */
package com.pritera.interfaces;

import java.io.File;

public interface UserBao
{
	/**本地登录登录接口*/
	void login(String phone, String password);
	
	/**第三方登录*/
	void Rlogin(String phone, String password);
	
	/**注册接口**/
	void register(String phone, String password, String rePassword, String code);
	
	/**并发获取验证码接口*/
	void getSMS(String phone);
	
	/**GPF并发获取验证码接口*/
	void getFGPSMS(String mPhone);
	/**重置密码*/
	void resetFGPPwd(String phone, String password,String code);
	/**修改信息*/
	void modifyInfo(String userId, String usemail, String sex, String date, String address);

	/**
	 * Takes the head image as a local File, the only parameter here that is neither a String nor
	 * an int.
	 */
	void updateHead(String userId, File file);

	/**获取机构的课程表*/
	void getComScheduleList(String userId, String orgId, String date, String type);
	/** 获取机构主页课程表*/
	void getComScheduleList2(String userId, String orgId, String date, String type);

	/**
	 * The score is a String, sent along with the organization, comtimeId, course and teacher ids
	 * it applies to.
	 */
	void commitComment(String userId, String orgId, String comtimeId, String courseId, String teacherId, String score);

	/**登录后获取我的课程课表**/
	void getMyCourseSchedule(String userId);
	/**移动端获取中心机构列表课程*/
	void getCenterScheduleList(String userId,String centerId,String type,String pgCount);

	/**
	 * The booking to remove is identified by order id, course id, date and times together.
	 */
	void delAppoint(String orderId, String courseId, String date, String times);
	
	/*=======================预約課程 相关接口start====================================*/
	
	/**加预约 课程*/
	void addOrder(String userId, String id, String date, String times, String ids);
	/**退款接口*/
	void payBack(String userId, String orderId, int payType,int backType, String money, String link);
	
	/**
	 * Paired with delCollection below; both key a collection entry by user id and course id.
	 */
	void addCollection(String userId, String courseId);
	
	void delCollection(String userId, String courseId);

	void openStudySime(String userId, String studyId);

	void sendFeedback(String userId, String contentString);
	/*=======================預約課程 相关接口end====================================*/

	void changePwd(String userId, String oldPwd, String newPwd);
	
	/*获取订单明细*/
	void ObtainBuyInfo(String couponId, String couponType);
	/*获取订单状态*/
	void ShowOrder(String userId ,String coupon_id,String orderId);
	
	/**
	 * Takes a single data String rather than a user id.
	 */
	void getMyCourseInformation(String data);

	void cancelOrder(String userId, String orderId);

	void addFriend(String cur_view, String op_uid, String remark);

	void getObtainCenterCourse(String userId, String address, String type, String majorId, String job, String pgCount);

	/**
	 * The page number is an int here, while pgCount stays a String as it does elsewhere in this
	 * interface.
	 */
	void getObtainComtimeCourse(String userId, String retrieve, int currentPage, String addressId, String mjob,
			String pgCount);
	/*===========================优惠券相关接口=======================*/
	void addCoupons(String userId, String couponsId);

	void getAllCoupons(String userId);

	/**
	 * Neither this nor getMyFavorite takes a user id; only the page number and the type are
	 * passed.
	 */
	void cancelMyFavorite(int currentPage, int type);

	void getMyFavorite(int currentPage, int type);
}
