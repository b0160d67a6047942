/*
 * Defines the integer codes that tag each request and its reply, plus the Success and Failure
 * states, and maps a code to the name of the activity that owns it. Codes are grouped in numeric
 * blocks, one block per activity, and getActivityName turns a code into a name by testing upper
 * bounds in rising order. Control uses that name to find the activity that receives a network
 * reply. A new code must therefore fall inside the block of the activity meant to receive it.
 */
package com.pritera.control;

/**
 * Function: 控制类,记录请求与返回事件
 */
public class Controls {
	/**
	 * Passed to onNetworkResoult to tell a server reply from a failed request; Control's local
	 * notifications always pass Success.
	 */
	public static enum ConnectState {
		Success, Failure
	}

	/**
	 * Sentinel code; getActivityName returns null for it, so Control has no activity to hand a
	 * reply to.
	 */
	public static final int CONTROLS_DEFAULT = -1;
	/**
	 * These work out to -2 and -3, so they pass the first < 25 test in getActivityName and map to
	 * MainActivity.
	 */
	public static final int CONTROLS_OPEN_PROGRESS_DIALOG = CONTROLS_DEFAULT - 1;
	public static final int CONTROLS_CLOSE_PROGRESS_DIALOG = CONTROLS_DEFAULT - 2;

	// MainActivity————0-24
	public static final int CONTROL_CAROUSEL = 0;
	public static final int CONTROL_REGISTER_LOGIN = 1;
	/**
	 * Codes 2, 8 and 9 are handled locally by Control, which calls MainActivity directly without
	 * sending a request.
	 */
	public static final int CONTROL_BACKLOGIN_UPDATE_UI = 2;
	public static final int CONTROL_GETMYCOURSE_SCHEDULE = 3;
	public static final int CONTROL_GETMYCOURSE_INFORMATION = 4;
	public static final int CONTROL_SHOW_FRIEND = 5;
	public static final int CONTROL_LOGIN = 6;
	public static final int CONTROL_ADD_TEACHER = 7;
	public static final int CONTROL_HINT_COURSEPACKAGE = 8;
	public static final int CONTROL_GO_YUEKE = 9;
	public static final int CONTROL_CHECK_VERSION = 10;
	public static final int CONTROL_GET_MYSTUDYTIME_NEW = 11;
	public static final int CONTROL_RECOMMEND_TEACHER1 = 26;
	public static final int CONTROL_RECOMMEND_TEACHER2 = 27;

	// HomeSecondActivity————25-49
	public static final int CONTROL_HOMESECOND_KEYHINT = 28;
	public static final int CONTROL_HOMESECOND2_KEYHINT = 29;

	// LoginActivity————50-99
	public static final int CONTROL_LOGIN_SAVE_INFO = 50;

	// RegisterActivity————100-149
	public static final int CONTROL_GETCODE = 101;
	public static final int CONTROL_REGISTER = 102;
	/**
	 * Handled locally by Control, which notifies RegisterActivity without sending a request.
	 */
	public static final int CONTROL_RL_SAVE_INFO = 103;

	// BaiDuMapActivity————150-199
	public static final int CONTROL_CENTER_MAP_POSITION = 151;

	// PersonDataActivity————200-249
	public static final int CONTROL_UPDATE_HEAD = 201;
	public static final int CONTROL_MODIFY_INFO = 202;

	// SearchActivity————250-299
	public static final int CONTROL_KEYWORD_HINT = 251;
	

	// SearchResultActivity————300-349
	public static final int CONTROL_KEYWORD_SEARCH = 301;
	public static final int CONTROL_QUICK_SEARCH = 302;
	public static final int CONTROL_SEARCHRESULT_KEYWORD_HINT = 303;

	// TeacherDetailsActivity————350-399
	public static final int CONTROL_TEACHER_DETAILS = 351;
	public static final int CONTROL_ADD_COLLECTION = 352;
	public static final int CONTROL_DEL_COLLECTION = 353;
	

	// BelowCenterDetailsActivity————400-449
	public static final int CONTROL_CENTER_DETAILS = 401;

	// CommentActivity————450-499
	public static final int CONTROL_SHOW_COMMENT = 451;
	

	// BuyCalssHourActivity————500-524
	public static final int CONTROL_BUYINFO = 501;

	// CenterSecondActivity————525-549
	public static final int CONTROL_MYFAVORITE = 526;
	public static final int CONTROL_CANCEL_MYFAVORITE = 527;

	// YueKeActivity————550-574
	public static final int CONTROL_GET_CENTERSCHEDULELIST = 551;
	public static final int CONTROL_GET_COMSCHEDULELIST = 552;
	public static final int CONTROL_OBTAIN_CENTERCOURSE = 553;
	public static final int CONTROL_DEL_APPOINT = 554;
	public static final int CONTROL_GET_COMSCHEDULELIST2 = 555;
	public static final int CONTROL_OBTAIN_COMTIMECOURSE = 556;

	// MyOrderActivity————575-599
	public static final int CONTROL_CANCEL_ORDER = 676;
	public static final int CONTROL_SHOW_ORDER = 576;

	// OrganizationDetailsActivity————600-649
	public static final int CONTROL_GET_ORGINFO = 645;
	// OrganizationTeacherPreviewActivity————650-674
	public static final int CONTROL_GET_ORGALLTEACHER = 651;

	// MyOrderInfoActivity————675-699
	public static final int CONTROL_ADDORDER = 776;

	// TheCommentActivity————700-724
	public static final int CONTROL_COMMIT_COMMENT = 701;

	// ChangePwdActivity————725-749
	public static final int CONTROL_CHANGE_PWD = 726;
	

	// MyFeedbackActivity————750-774
	public static final int CONTROL_FEEDBACK = 751;

	// MyStudyTimeActivity————800-824
	public static final int CONTROL_OPEN_STUDYTIME = 801;

	// PayOrderActivity————825-849
	public static final int CONTROL_PAY_SUCCESS = 826;

	// PayBackActivity————850-874
	public static final int CONTROL_PAYBACK = 851;

	// ForgetPwdActivity————875-899
	public static final int CONTROL_FGP_GETCODE = 876;
	/**
	 * 876 and 877 both fall between 875 and 899, so their replies go to ForgetPwdActivity.
	 */
	public static final int CONTROL_FGP_CNGPWD = 877;

	// MyDiscountCouponActivity————900-924
	public static final int CONTROL_GET_ALLCOUPONS = 901;
	public static final int CONTROL_ADD_COUPONS = 902;

	// BelowCenterPreviewActivity————925-949
	public static final int CONTROL_GET_CENTERLIST = 926;


	/**
	 * Each branch covers the range from the previous bound up to one below its own bound, because
	 * the tests run from lowest to highest. For example, 351 fails < 350 and passes < 400, giving
	 * TeacherDetailsActivity. Any value below 25, including every negative except -1, gives
	 * MainActivity. The range 775 to 799 yields BuyCalssHourActivity, the same name as 500 to 524.
	 */
	public static String getActivityName(int controls) {
		String activityName = null;
		// Only -1 is excluded up front; every other negative falls into the first branch.
		if (controls != CONTROLS_DEFAULT)
			if (controls < 25)
				activityName = "MainActivity";
			else if (controls < 50)
				activityName = "HomeSecondActivity";
			else if (controls < 100)
				activityName = "LoginActivity";
			else if (controls < 150)
				activityName = "RegisterActivity";
			else if (controls < 200)
				activityName = "BaiDuMapActivity";
			else if (controls < 250)
				activityName = "PersonDataActivity";
			else if (controls < 300)
				activityName = "SearchActivity";
			else if (controls < 350)
				activityName = "SearchResultActivity";
			else if (controls < 400)
				activityName = "TeacherDetailsActivity";
			else if (controls < 450)
				activityName = "BelowCenterDetailsActivity";
			else if (controls < 500)
				activityName = "CommentActivity";
			else if (controls < 525)
				activityName = "BuyCalssHourActivity";
			else if (controls < 550)
				activityName = "CenterSecondActivity";
			else if (controls < 575)
				activityName = "YueKeActivity";
			else if (controls < 600)
				activityName = "MyOrderActivity";
			else if (controls < 650)
				activityName = "OrganizationDetailsActivity";
			else if (controls < 675)
				activityName = "OrganizationTeacherPreviewActivity";
			else if (controls < 700)
				activityName = "MyOrderInfoActivity";
			else if (controls < 725)
				activityName = "TheCommentActivity";
			else if (controls < 750)
				activityName = "ChangePwdActivity";
			else if (controls < 775)
				activityName = "MyFeedbackActivity";
			else if (controls < 800)
				activityName = "BuyCalssHourActivity";
			else if (controls < 825)
				activityName = "MyStudyTimeActivity";
			else if (controls < 850)
				activityName = "PayOrderActivity";
			else if (controls < 875)
				activityName = "PayBackActivity";
			else if (controls < 900)
				activityName = "ForgetPwdActivity";
			else if (controls < 925)
				activityName = "MyDiscountCouponActivity";
			else if (controls < 950)
				activityName = "BelowCenterPreviewActivity";
		// Null when the code is -1 or at least 950.
		return activityName;
	}

}
