/*
 * Central table of server endpoint paths plus a switchable base address for the HTTP layer. Each
 * CONTROL_ constant is a relative path built once at class load by prefixing COMMON_URI, so none
 * of them carries a host. Callers turn a path into a full address with getUri, which prepends the
 * current BASE_URI. The photo and head-image getters do the same for the static file folders.
 * BASE_URI starts as DEFAULT_BASE_URI and can be replaced at runtime through setBaseUri; every
 * getter reads it at call time.
 */
package com.vellabex.app.http;

/**
 * Holds only static members and keeps no per-instance state. The endpoint constants stay fixed
 * when BASE_URI changes because they never include it; only the getters pick up a new base.
 */
public class HttpUri {
	/** 主机地址根目录 **/
	public static final String SERVER_URI = "http://url.service.example/index.php";

	/** 常用根目录 **/
	private static final String COMMON_URI = "gateway.php?/m/";

	/** 接口访问根目录 **/
	public static final String DEFAULT_BASE_URI = "http://uc.service.example/";

	/**
	 * 图片访问根目录
	 */
	private static final String PHOTO_URI = "static/photos/";
	/**
	 * 头像访问根目录
	 */
	private static final String HEADIMAGE_URI = "static/images/";


	/** 获取版本更新 **/
	public static final String CONTROL_CHECK_VERSION_URI = COMMON_URI
			+ "sys/getversion";

	/** 发送验证短信 **/
	public static final String CONTROL_GETCODE_URI = COMMON_URI
			+ "sys/getsms";

	/** 注册接口 **/
	public static final String CONTROL_REGISTER_URI = COMMON_URI
			+ "sys/regist";

	/** 忘记密码 **/
	public static final String CONTROL_FGP_GETCODE_URI = COMMON_URI
			+ "sys/getfgpsms";

	/** 密码修改 **/
	public static final String CONTROL_FGP_CNGPWD_URI = COMMON_URI
			+ "sys/forget_newpwd";

	/** 登陆接口 **/
	public static final String CONTROL_LOGIN_URI = COMMON_URI + "sys/login";

	/**
	 * Same shape as its neighbours: COMMON_URI plus a module/action suffix.
	 * getUri(CONTROL_MODIFY_INFO_URI) therefore yields BASE_URI followed by
	 * gateway.php?/m/sys/infodetail.
	 */
	public static final String CONTROL_MODIFY_INFO_URI = COMMON_URI
			+ "sys/infodetail";

	/** 更改密码 **/
	public static final String CONTROL_CHANGE_PWD_URI = COMMON_URI
			+ "sys/changePwd";

	/**
	 * 用户反馈接口
	 */
	public final static String CONTROL_FEEDBACK_URI = COMMON_URI
			+ "user_set/send_feedback";

	/**
	 * 轮播广告位信息接口
	 */
	public final static String CONTROL_CAROUSEL_URI = COMMON_URI
			+ "sys/open_app";

	/**
	 * 获取头像地址
	 * 
	 * @return
	 */
	public final static String getHeadimageUri() {
		// Concatenated on each call rather than cached, so after setBaseUri the head-image folder
		// follows the new base. With the default base the result is DEFAULT_BASE_URI followed by
		// static/images/.
		return BASE_URI + HEADIMAGE_URI;
	}

	/**
	 * 获取图片地址
	 * 
	 * @return
	 */
	public final static String getPhotoUri() {
		// Works like getHeadimageUri but appends the photo folder. The trailing slash in PHOTO_URI
		// lets callers append a file name directly.
		return BASE_URI + PHOTO_URI;
	}

	/**
	 * 获取访问基础地址
	 */
	public final static String getBaseUri() {
		// Returns the live value, which ends with a slash whenever it came from DEFAULT_BASE_URI
		// or setBaseUri. Relative paths such as the CONTROL_ constants can then be appended
		// without adding a separator.
		return BASE_URI;
	}

	/**
	 * 快速搜索热词接口
	 */
	public final static String CONTROL_QUICK_SEARCH_URI = COMMON_URI
			+ "search/set_search";

	/**
	 * 搜索返回机构和课程列表
	 */
	public final static String CONTROL_SEARCH_KEYWORD_URI = COMMON_URI
			+ "search/search";

	/**
	 * 搜索机构或者课程
	 */
	public final static String CONTROL_GET_COURSE_LIST_URI = COMMON_URI
			+ "nor_fun/get_course_list";

	/**
	 * 搜索机构获取基本信息数据
	 */
	public final static String CONTROL_ORGINFO_URI = COMMON_URI
			+ "org/get_org_info";

	/**
	 * 搜索机构教师信息
	 */
	public final static String CONTROL_ORG_ALLTEACHER_URI = COMMON_URI
			+ "org/get_teacher_list";

	/**
	 * 搜索关键字提示接口
	 */
	public final static String CONTROL_HINT_KEYWORDS_URI = COMMON_URI
			+ "search/get_tips";

	/**
	 * 课程详情课程部分反馈数据获取
	 */
	public final static String CONTROL_TEACHER_DETAIL_URL = COMMON_URI
			+ "teacher/teacher_title";

	/**
	 * 课程详情套餐部分反馈数据获取
	 */
	public final static String CONTROL_TEACHER_DETAIL_COURSE_URL = COMMON_URI
			+ "teacher/teacher_course";

	/**
	 * 购买课时详情数据获取
	 */
	public final static String CONTROL_BUY_CLASS_HOUR_DETAIL_URL = COMMON_URI
			+ "student/user_buymsg";

	/**
	 * 课程详情课程列表反馈数据获取
	 */
	public final static String CONTROL_TEACHER_DETAIL_COURSE_DETAIL_URL = COMMON_URI
			+ "teacher/teacher_course_info";

	/**
	 * 课程详情教师部分反馈数据获取
	 */
	public final static String CONTROL_TEACHER_DETAIL_HOME_URL = COMMON_URI
			+ "teacher/teacher_body";

	/**
	 * 课程详情教师部分时间列表反馈数据获取
	 */
	public final static String CONTROL_COURSE_TIME_LIST_URL = COMMON_URI
			+ "teacher/teacher_course_time";

	/**
	 * 课程详情添加老师
	 */
	public final static String CONTROL_ADD_TEACHER_URI = COMMON_URI
			+ "student/make_friend";

	/**
	 * 课程详情显示好友列表界面
	 */
	public final static String CONTROL_SHOWFRIEND_URI = COMMON_URI
			+ "student/show_friend";

	/**
	 * 课程详情显示添加教师界面
	 */
	public final static String CONTROL_SHOWTEACHER_URI = COMMON_URI
			+ "teacher/show_teacher";

	/**
	 * 课程详情课程详情抢课显示界面
	 */
	public final static String CONTROL_GET_COMSCHEDULE_URI = COMMON_URI
			+ "course_order/get_com_schedule_list";

	/**
	 * 课程详情课程详情抢课界面抢课时间处理
	 */
	public final static String CONTROL_OBTAIN_COMTIME_URI = COMMON_URI
			+ "course_order/set_com_time_appoint";

	/**
	 * 课程详情课程详情中心课界面抢课时间处理
	 */
	public final static String CONTROL_OBTAIN_CENTERCOUSE_URI = COMMON_URI
			+ "course_order/set_kwm_time_appoint";

	/**
	 * 获取课程安排
	 */
	public final static String CONTROL_GETCOURSESCHEDULE_URI = COMMON_URI
			+ "course_order/get_course_schedule";

	/**
	 * 课程详情套餐评论数据获取接口
	 */
	public final static String CONTROL_SHOW_TEACHER_COMMENT_URI = COMMON_URI
			+ "teacher/show_comments";

	/**
	 * 获取用户购买信息
	 */
	public final static String CONTROL_BUYINFO_URI = COMMON_URI
			+ "student/user_buyinfo";

	/**
	 * 课程详情机构根据导航重置数据获取
	 */
	public final static String CONTROL_MAPPOS_CENTER_URI = COMMON_URI
			+ "map/center_pos";

	/**
	 * 课程详情主页界面
	 */
	public final static String CONTROL_SHOW_CENTER_HOME_URI = COMMON_URI
			+ "map/center_body";

	/**
	 * 课程详情主页栏目导航数据获取
	 */
	public final static String CONTROL_SHOW_CENTER_TITLE_URI = COMMON_URI
			+ "map/center_title";

	/**
	 * 课程详情主页栏目导航对应的课程数据获取
	 */
	public final static String CONTROL_SHOW_CENTER_COURSE_URI = COMMON_URI
			+ "map/center_course";

	/**
	 * 课程详情主页导航景点对应的数据获取
	 */
	public final static String CONTROL_SHOW_CENTER_SITE_URI = COMMON_URI
			+ "map/center_room";

	/**
	 * 添加优惠券
	 */
	public final static String CONTROL_ADD_COUPONS_URI = COMMON_URI
			+ "student/add_coupon";

	/**
	 * 课程详情打开学习时间界面
	 */
	public final static String CONTROL_OPEN_STUDYTIME_URI = COMMON_URI
			+ "student/open_study_time";

	/**
	 * 获取推荐教师信息
	 */
	public final static String CONTROL_GET_ALLSTAR_TEACHER_URI = COMMON_URI
			+ "activity/all_recommend_teacher";

	/**
	 * 查看优惠券列表
	 */
	public final static String CONTROL_GET_ALLCOUPONS_URI = COMMON_URI
			+ "student/show_coupons";

	/**
	 * 查看机构的评论
	 */
	public final static String CONTROL_CHECK_ORG_COMMENT_URI = COMMON_URI
			+ "org/show_org_comments";

	/**
	 * 添加收藏
	 */
	public final static String CONTROL_ADD_COLLECTION_URI = COMMON_URI
			+ "student/add_favorites";

	/**
	 * 删除收藏
	 */
	public final static String CONTROL_DEL_COLLECTION_URI = COMMON_URI
			+ "student/del_favorites";

	/**
	 * 查看用户的收藏列表
	 */
	public final static String CONTROL_MYFAVORITE_URI = COMMON_URI
			+ "student/open_favorites";

	/**
	 * 提交教师评论
	 */
	public final static String CONTROL_COMMIT_COMMENT_URI = COMMON_URI
			+ "teacher/add_comment";

	/**
	 * 提交订单
	 */
	public final static String CONTROL_ADDORDER_URI = COMMON_URI
			+ "order/add_order";

	/**
	 * 删除预约
	 */
	public final static String CONTROL_DEL_YUEKE_URI = COMMON_URI
			+ "course_order/del_appoint";

	/**
	 * 查看订单列表
	 */
	public final static String CONTROL_SHOW_ORDER_URI = COMMON_URI
			+ "order/show_order";
	/**
	 * 更换头像
	 */
	public final static String CONTROL_UPDATE_HEAD_URI = COMMON_URI
			+ "student/edit_imgurl";

	/**
	 * 取消订单
	 */
	public final static String CONTROL_CANCEL_ORDER_URI = COMMON_URI
			+ "order/cancel_order";
	/**
	 * 退款
	 */
	public final static String CONTROL_PAYBACK_URI = COMMON_URI
			+ "course_order/refund_class";

	/**
	 * 获取课程详情
	 */
	public final static String CONTROL_GETCOURSE_INFORMATION_URI = COMMON_URI
			+ "course_order/get_course_info";

	/**
	 * 获取自有中心课的课程安排
	 */
	public final static String CONTROL_GET_CENTERSCHEDULE_URI = COMMON_URI
			+ "course_order/get_center_schedule_list";

	/**
	 * 取消我的收藏
	 */
	public final static String CONTROL_CANCEL_MYFAVORITE_URI = COMMON_URI
			+ "student/del_favorites";

	/** 默认基础URI **/
	public static String BASE_URI = DEFAULT_BASE_URI;

	/**
	 * 初始化URI
	 */
	public final static void setBaseUri(String uri) {
		// Always appends exactly one slash, so the argument must omit its own trailing slash. A
		// host ending in '/' produces '//' before every path, and a null argument becomes the
		// literal text null/ through string concatenation. Strings that the getters returned
		// before this call keep the old base, because each of them was built from the value of
		// BASE_URI at that time.
		BASE_URI = uri + "/";
	}

	/**
	 * 获取访问地址
	 * 
	 * @param url
	 * @return
	 */
	public final static String getUri(String url) {
		// Plain concatenation with no encoding or separator check. For example,
		// getUri(CONTROL_LOGIN_URI) with the default base gives DEFAULT_BASE_URI followed by
		// gateway.php?/m/sys/login. An absolute address passed in is appended after the base
		// instead of replacing it.
		return BASE_URI + url;
	}
}
