/*
 * Builds request and image addresses from a changeable base address plus fixed relative paths.
 * Every endpoint constant is relative to that base and starts with the shared gateway prefix, so a
 * caller joins one with getUri to get a request address. The three getters read BASE_URI on each
 * call. Reassigning it therefore redirects every address built afterwards, but not strings built
 * before.
 */
package com.pritera.control;

/**
 * Function: 访问网络Uri地址
 */
public class HttpUri {
	/**
	 * Relative folders that getHeadimageUri and getPhotoUri append to BASE_URI; being private,
	 * only those getters use them.
	 */
	private static final String HEADIMAGE_URI = "static/images/";
	private static final String PHOTO_URI = "static/photos/";
	/**
	 * Shared prefix of every endpoint constant below; the endpoint path comes after the question
	 * mark, so it sits in the query string of the address rather than in its path.
	 */
	private static final String COMMON_URI = "gateway.php?/m/";
	
	/**
	 * Complete addresses kept apart from BASE_URI; none of the getters here reads them.
	 */
	public static final String SERVER_URI = "http://url.tutorhub.example/index.php";
	
	public static final String DEFAULT_BASE_URI = "http://uc.tutorhub.example/";
	/**
	 * Not final, so other code can reassign it at run time, and each getter picks up the new value
	 * on its next call.
	 */
	public static       String BASE_URI = "http://dev.tutorhub.example/";
	/**
	 * Plain concatenation, so BASE_URI must end with a slash; both base values here do.
	 */
	public static final String getHeadimageUri(){
		return BASE_URI + HEADIMAGE_URI;
	}
	public static final String getPhotoUri() {
		return BASE_URI + PHOTO_URI;
	}
	/**
	 * Expects a relative path with no leading slash, e.g. getUri(CONTROL_LOGIN_URI) gives BASE_URI
	 * followed by gateway.php?/m/sys/login.
	 */
	public static final String getUri(String uri) {
		return BASE_URI + uri;
	}
	/**
	 * Each constant is COMMON_URI plus a module/action pair, such as sys/login or order/add_order.
	 */
	public static final String CONTROL_CAROUSEL_URI 	   = COMMON_URI + "sys/open_app"; // 轮播图
	public static final String CONTROL_HINT_KEYWORDS_URI   = COMMON_URI + "search/get_tips"; // 关键词提示
	public static final String CONTROL_RECOMMEND_TEACHER_URI = COMMON_URI + "activity/get_recommend"; // 获取推荐老师
	public static final String CONTROL_ADD_TEACHER_URI 	   = COMMON_URI + "student/make_friend";
	public static final String CONTROL_QUICK_SEARCH_URI    = COMMON_URI + "search/set_search"; // 一键搜索
	public static final String CONTROL_SEARCH_KEYWORD_URI  = COMMON_URI + "search/search"; // 筛选搜索
	public static final String CONTROL_MAPPOS_CENTER_URI   = COMMON_URI + "map/center_pos";  // 地图中心点位置
	public static final String CONTROL_SHOWCENTER_URI 	   = COMMON_URI + "map/show_center";
	public static final String CONTROL_SHOWFRIEND_URI 	   = COMMON_URI + "student/show_friend";
	public static final String CONTROL_SHOWTEACHER_URI 	   = COMMON_URI + "teacher/show_teacher";
	public static final String CONTROL_SHOWCOMMENT_URI 	   = COMMON_URI + "teacher/show_comments";
	public static final String CONTROL_BUYINFO_URI 		   = COMMON_URI + "student/user_buyinfo";
	public static final String CONTROL_LOGIN_URI 		   = COMMON_URI + "sys/login"; // 登陆
	public static final String CONTROL_GETCODE_URI 		   = COMMON_URI + "sys/getsms"; // 获取验证码
	public static final String CONTROL_REGISTER_URI 	   = COMMON_URI + "sys/regist"; // 注册
	public static final String CONTROL_UPDATE_HEAD_URI 	   = COMMON_URI + "student/edit_imgurl"; // 修改头像
	public static final String CONTROL_MODIFY_INFO_URI 	   = COMMON_URI + "sys/infodetail"; // 修改信息
	public static final String CONTROL_FGP_GETCODE_URI     = COMMON_URI + "sys/getfgpsms"; // 忘记密码获取验证码
	public static final String CONTROL_FGP_CNGPWD_URI      = COMMON_URI + "sys/forget_newpwd"; // 修改密码
	public static final String CONTROL_CHANGE_PWD_URI      = COMMON_URI + "sys/changePwd"; // 修改密码
	public static final String CONTROL_ADD_COLLECTION_URI = COMMON_URI + "student/add_favorites";
	public static final String CONTROL_DEL_COLLECTION_URI = COMMON_URI + "student/del_favorites";
	public static final String CONTROL_GET_CENTERSCHEDULE_URI = COMMON_URI + "course_order/get_center_schedule_list";
	public static final String CONTROL_GET_COMSCHEDULE_URI = COMMON_URI + "course_order/get_com_schedule_list";
	public static final String CONTROL_OBTAIN_COMTIME_URI = COMMON_URI + "course_order/set_com_time_appoint";
	public static final String CONTROL_OBTAIN_CENTERCOUSE_URI 	= COMMON_URI + "course_order/set_kwm_time_appoint";
	public static final String CONTROL_DEL_YUEKE_URI 	   = COMMON_URI + "course_order/del_appoint";
	public static final String CONTROL_GETCOURSESCHEDULE_URI = COMMON_URI + "course_order/get_course_schedule";
	public static final String CONTROL_GETCOURSE_INFORMATION_URI = COMMON_URI + "course_order/get_course_info";
	public static final String CONTROL_SHOW_ORDER_URI 		= COMMON_URI + "order/show_order";
	public static final String CONTROL_CANCEL_ORDER_URI   	= COMMON_URI + "order/cancel_order";
	public static final String CONTROL_CHECK_VERSION_URI 	= COMMON_URI + "sys/getversion";
	public static final String CONTROL_ORGINFO_URI 			= COMMON_URI + "org/get_org_info";
	 public static final String CONTROL_ORG_ALLTEACHER_URI 	= COMMON_URI + "org/get_teacher_list";// 所有老师
	 public static final String CONTROL_ADDORDER_URI 		= COMMON_URI + "order/add_order";
	public static final String CONTROL_COMMIT_COMMENT_URI 	= COMMON_URI + "teacher/add_comment";
	public static final String CONTROL_FEEDBACK_URI 		= COMMON_URI + "user_set/send_feedback";
	public static final String CONTROL_MYFAVORITE_URI		= COMMON_URI + "student/open_favorites";
	/**
	 * Same path as CONTROL_DEL_COLLECTION_URI, so both constants reach one endpoint.
	 */
	public static final String CONTROL_CANCEL_MYFAVORITE_URI= COMMON_URI + "student/del_favorites";
	public static final String CONTROL_OPEN_STUDYTIME_URI	= COMMON_URI + "student/open_study_time";
	/**
	 * Refunds go through the course_order module, not the order module that
	 * CONTROL_CANCEL_ORDER_URI uses.
	 */
	public static final String CONTROL_PAYBACK_URI 			= COMMON_URI + "course_order/refund_class";
	public static final String CONTROL_GET_ALLCOUPONS_URI 	= COMMON_URI + "student/show_coupons";
	public static final String CONTROL_ADD_COUPONS_URI 		= COMMON_URI + "student/add_coupon";

}
