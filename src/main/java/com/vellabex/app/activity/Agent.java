/*
 * Constants shared by screens that launch AgentActivity: the extras keys, the integer ids that
 * choose which fragment it hosts, and a separate set of result codes. The fragment id is read from
 * the EXTRA_FRAGMENT_KEY extra and switched on, so each fragment id must be distinct.
 * AgentActivity always sets EXTRA_SHOW_BACK to true before passing the extras on.
 */
package com.vellabex.app.activity;

/**
 * The values are hex literals that skip numbers: 0x109 is 265 but the next one, 0x110, is 272, and
 * FRAGMENT_YK_CHOOSE_NO_CENTER sits apart at 0x2151. Gaps are harmless; only uniqueness among the
 * fragment ids matters, since a repeated value would be a duplicate case label in AgentActivity's
 * switch and would not compile. The two sets do overlap (0x001 is both FRAGMENT_USER_LOGIN and
 * RESULT_CODE_LOCATION_CITY), so a bare number does not tell which set it came from. When you add
 * a screen, add its id here and a matching case in AgentActivity; an id without a case closes that
 * activity at once.
 */
public class Agent {

	/**
	 * 启动Fragment的关键字
	 * */
	public static final String EXTRA_FRAGMENT_KEY = "EXTRA_FRAGMENT";
	/**
	 * 是否显示左上角返回键关键字
	 * */
	public static final String EXTRA_SHOW_BACK = "EXTRA_SHOW_BACK";
	/**
	 * 登陆Fragment
	 * */
	public static final int FRAGMENT_USER_LOGIN = 0x001;
	/**
	 * 注册Fragment
	 * */
	public static final int FRAGMENT_USER_REGISTE = 0x101;
	/**
	 * 重置密码Fragment
	 * */
	public static final int FRAGMENT_USER_RESET_PASSWORD = 0x102;
	/**
	 * 个人资料Fragment
	 * */
	public static final int FRAGMENT_USER_PERSON_DATA = 0x103;
	/**
	 * 我的收藏Fragment
	 * */
	public static final int FRAGMENT_USER_MY_COLLECTION = 0x104;
	/**
	 * 购买课时Fragment
	 * */
	public static final int FRAGMENT_BUY_CLASS_HOUR = 0x105;
	/**
	 * 下定单Fragment
	 * */
	public static final int FRAGMENT_PAY_ORDER = 0x106;
	/**
	 * 订单列表Fragment
	 * */
	public static final int FRAGMENT_ORDER_LISTS = 0x107;
	/**
	 * 订单详情Fragment
	 * */
	public static final int FRAGMENT_ORDER_DATEIL = 0x108;
	/**
	 * 审核照片Fragment
	 * */
	public static final int FRAGMENT_CHECK_PHOTO = 0x109;
	/**
	 * 未支付Fragment
	 * */
	public static final int FRAGMENT_PAY_BACK = 0x110;
	/**
	 * 展示评论Fragment
	 * */
	public static final int FRAGMENT_SHOW_COMMENT = 0x111;
	/**
	 * 老师资料Fragment
	 * */
	public static final int FRAGMENT_TEACHER_DATEIL = 0x112;
	/**
	 * 机构资料Fragment
	 * */
	public static final int FRAGMENT_ORGANIZATION_TEACHER_DETAIL = 0x113;
	/**
	 * 机构老师资料预览Fragment
	 * */
	public static final int FRAGMENT_ORGANIZATION_TEACHER_PREVIEW = 0x114;
	/**
	 * 简历预览Fragment
	 * */
	public static final int FRAGMENT_RESUME = 0x115;
	/**
	 * 消息中心Fragment
	 * */
	public static final int FRAGMENT_MESSAGE_CENTER = 0x116;
	/**
	 * 我要评论Fragment
	 * */
	public static final int FRAGMENT_THE_COMMENT = 0x117;
	/**
	 * 联系人Fragment
	 * */
	public static final int FRAGMENT_LINK_MAN = 0x118;
	/**
	 * 约课Fragment
	 * */
	public static final int FRAGMENT_COUSE_YUE_KE = 0x119;
	/**
	 * 关于课程约课日期选择Fragment
	 * */
	public static final int FRAGMENT_ABOUT_CLASS_ATTEND_DATE = 0x120;
	/**
	 * 科目Fragment
	 * */
	public static final int FRAGMENT_SUBJECT = 0x202;
	/**
	 * 搜索Fragment
	 * */
	public static final int FRAGMENT_SEARCH = 0x203;
	/**
	 * 广告Fragment
	 * */
	public static final int FRAGMENT_ADVERTISEMENT = 0x204;
	/**
	 * 搜索结果Fragment
	 * */
	public static final int FRAGMENT_SEARCH_RESULT = 0x205;
	/**
	 * 搜索结果授课地里选择Fragment
	 * */
	public static final int FRAGMENT_SEARCH_RESULT_CHOOSEADDRESS = 0x206;
	/**
	 * 授课时间选择Fragment
	 * */
	public static final int FRAGMENT_SEARCH_RESULT_CHOOSESTUDYTIME = 0x207;
	/**
	 * 授课价格选择Fragment
	 * */
	public static final int FRAGMENT_SEARCH_RESULT_CHOOSEPRICE = 0x208;
	/***
	 * 二维码捕获Fragment
	 * */
	public static final int FRAGMENT_CAPTURE = 0x209;
	/**
	 * 百度地图Fragment
	 * */
	public static final int FRAGMENT_BAIDUMAP = 0x210;
	/**
	 * 个人中心机构详情Fragment
	 * */
	public static final int FRAGMENT_CENTER_DETAILS = 0x211;
	/***
	 * 机构预览Fragment
	 * */
	public static final int FRAGMENT_CENTER_PREVIEW = 0x212;
	/**
	 * 切换城市Fragment
	 */
	public static final int FRAGMENT_CUT_CITY = 0x213;
	/**
	 * 约课Fragment
	 * */
	public static final int FRAGMENT_YUE_KE = 0x214;
	/**
	 * 约课选择机构Fragment
	 * */
	public static final int FRAGMENT_YK_CHOOSE_CENTER = 0x215;
	/**
	 * 选择授课地址百度地图的POI搜索界面
	 * */
	public static final int FRAGMENT_BAIDUMAP_POISEARCH = 0x216;
	/**
	 * 我的钱包Fragment
	 * */
	public static final int FRAGMENT_MY_MONEY_PAG = 0x217;
	/**
	 * 我的优惠券Fragment
	 * */
	public static final int FRAGMENT_MY_DISCOUNT_COUPON = 0x218;
	/***
	 * 设置Fragment
	 * */
	public static final int FRAGMENT_SET = 0x219;
	/**
	 * 关于我们Fragment
	 * */
	public static final int FRAGMENT_ABOUT_US = 0x220;
	/**
	 * 推荐有奖Fragment
	 * */
	public static final int FRAGMENT_RECOMMEND = 0x221;
	/**
	 * 修改密码Fragment
	 * */
	public static final int FRAGMENT_CHAGE_PASSWORD = 0x222;
	/**
	 * 意见反馈Fragment
	 * */
	public static final int FRAGMENT_FEED_BACK = 0x223;
	/**
	 * 修该个人资料
	 * */
	public static final int FRAGMENT_EDIT_USER_DATA = 0x224;
	/**
	 * 老师课程列表
	 * */
	public static final int FRAGMENT_TEACHER_ALL_COURSE = 0x225;
	/**
	 * 机构课程列表
	 * */
	public static final int FRAGMENT_CENTER_ALL_COURSE = 0x226;
	/**
	 * 课程详情
	 * */
	public static final int FRAGMENT_COURSE_DETAILS = 0x227;
	/**
	 * 检查课程详情是否可以约课
	 * */
	public static final int FRAGMENT_COURSE_DETAILS_CHECK_KY = 0x228;
	/**
	 * 老师详情地图
	 * */
	public static final int FRAGMENT_TEACHER_DETAIL_ADDRESS_MAP = 0x229;

	/**
	 * 选择授课地址
	 * */
	public static final int RESULT_CODE_LOCATION_CITY = 0x001;
	/**
	 * 修改用户姓名
	 * */
	public static final int RESULT_CODE_EDIT_USERNAME = 0x002;
	/**
	 * 修改学校
	 * */
	public static final int RESULT_CODE_EDIT_SCHOOL = 0x003;
	/**
	 * 修改年级结果
	 * */
	public static final int RESULT_CODE_EDIT_CLASS = 0x004;
	/**
	 * Photo zoom, pick and capture codes continue the small result-code run, 0x005 to 0x007, after
	 * RESULT_CODE_EDIT_CLASS at 0x004.
	 */
	public static final int RESULT_PHOTO_ZOOM = 0x005;
	/**
	 * Must stay distinct from the neighbouring result codes, or a receiver could not tell a pick
	 * result from a zoom or capture result.
	 */
	public static final int RESULT_ACTION_PICK = 0x006;
	/**
	 * Last of the low run; the next codes start a separate block at 0x1001.
	 */
	public static final int RESULT_ACTION_IMAGE_CAPTURE = 0x007;
	/**
	 * 关于课程的选择日期返回
	 * */
	public static final int RESULT_CODE_ABOUT_CLASS_ATTENT_DATE = 0x1001;
	/**
	 * 关于课程的选择地址返回
	 * */
	public static final int RESULT_CODE_ABOUT_CLASS_ATTENT_ADDRESS_CENTER = 0x1002;
	/**
	 * 关于课程的选择地址预览老师都不选
	 * */
	public static final int RESULT_CODE_ABOUT_CLASS_ATTENT_ADDRESS_NO_CENTER = 0x1003;
	/**
	 * 关于课程的选择地址地图返回
	 * */
	public static final int RESULT_CODE_ABOUT_CLASS_ATTENT_ADDRESS_MAP = 0x1004;
	/**
	 * 订单详情取消定单
	 * */
	public static final int RESULT_CODE_ORDER_DATEIL_CANCEL = 0x1005;
	/**
	 * 更新用户资料
	 * */
	public static final int RESULT_CODE_UPDATE_USER_DATA = 0x1006;
	
	/**
	 * Login and registration codes extend the 0x1001 to 0x1006 block, as 0x1007 and 0x1008.
	 */
	public static final int RESULT_CODE_LOGIN = 0x1007;
	
	/**
	 * New result codes should continue from 0x1009 so they stay unique within this block.
	 */
	public static final int RESULT_CODE_REGIST = 0x1008;
	/**
	 * 约课选择授课地址Fragment
	 * */
	public static final int FRAGMENT_YK_CHOOSE_NO_CENTER = 0x2151;
}
