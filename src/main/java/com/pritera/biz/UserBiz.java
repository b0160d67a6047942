/*
 * Builds form-parameter requests for the app's account, order, favorite, course-booking, feedback
 * and coupon endpoints, but does not send them itself. Each public method collects its arguments
 * into a list of name/value pairs. It wraps that list with a gateway URI from HttpUri.getUri in a
 * NetworkInfo and posts it, with a numeric what code, to the handler returned by
 * mBaseApplication.mControl. The methods return as soon as the message is queued. One shared
 * instance lives in a static field; getInstance creates it and closeBiz drops it.
 */
package com.pritera.biz;

import android.content.Context;
import android.os.Message;

import com.pritera.base.BaseBiz;
import com.pritera.control.HttpUri;
import com.pritera.info.NetworkInfo;
import com.pritera.interfaces.UserBao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Each request is posted to the control handler; the message code tells
 * which response the request belongs to.
 */
public class UserBiz extends BaseBiz implements UserBao {
	
	/**
	 * The single shared instance. It is null before the first getInstance call and again after
	 * closeBiz, and in that state the next getInstance builds a fresh one.
	 */
	private static UserBiz mUserBiz;
	
	/**
	 * Private, so instances come only from getInstance; the context is handed straight to the
	 * BaseBiz constructor.
	 */
	private UserBiz(Context context){
		super(context);
	}
	
	/**
	 * Creates the instance lazily on the first call. Every later call returns that same object and
	 * ignores its context argument, so the context kept is the one from the first call after
	 * startup or after closeBiz. The null check and the assignment are not synchronized.
	 */
	public static UserBiz getInstance(Context context){
		if(mUserBiz==null){
			mUserBiz = new UserBiz(context);
		}
		return mUserBiz;
	}

	@Override
	public void closeBiz() {
		// Only the static reference is cleared. An object that callers still hold stays usable,
		// and the next getInstance call builds a new one with whatever context it is given.
		if(mUserBiz!=null){
			mUserBiz = null;
		}
	}

	@Override
	public void ShowOrder(String userId,String order_type,String p_id) {
		// Called before the message is posted, so whatever BaseBiz does here happens while the
		// request is only about to be queued.
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		// The user id goes out under the key tid, as in most methods here; changePwd uses userid
		// and modifyInfo uses uid instead.
		mPairs.add(new BasicNameValuePair("tid", userId));
		mPairs.add(new BasicNameValuePair("type_id", order_type));
		mPairs.add(new BasicNameValuePair("p_id", p_id));
		// Message.obtain takes a message from the platform pool and sets its target handler, what
		// code 576 and obj. sendToTarget then queues it on that handler's thread, so this method
		// returns before any network work starts.
		Message.obtain(mBaseApplication.mControl.handler(), 576, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/order/show_order"),mPairs)).sendToTarget();
	}
	
	
	@Override
	public void cancelOrder(String orderId,String tid) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("tid", tid));
		mPairs.add(new BasicNameValuePair("order_id", orderId));
		// Code 676 is what separates this reply from the other order calls, ShowOrder at 576 and
		// addOrder at 776.
		Message.obtain(mBaseApplication.mControl.handler(), 676, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/order/cancel_order"),mPairs)).sendToTarget();
	}

	@Override
	public void login(String username, String password) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("account", username));
		mPairs.add(new BasicNameValuePair("password", password));
		// Uses the same endpoint and pairs as Rlogin; only the what code differs, 6 here and 1
		// there, so the two login results arrive under different codes.
		Message.obtain(mBaseApplication.mControl.handler(), 6, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/sys/login"),mPairs)).sendToTarget();
	}

	@Override
	public void Rlogin(String username, String password) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("account", username));
		mPairs.add(new BasicNameValuePair("password", password));
		Message.obtain(mBaseApplication.mControl.handler(), 1, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/sys/login"),mPairs)).sendToTarget();
	}

	@Override
	public void getSMS(String mobile) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("mobile", mobile));
		// getSMS (101) and register (102) form a pair of codes; getFGPSMS and resetFGPPwd form a
		// similar pair with 876 and 877 against the getfgpsms and forget_newpwd endpoints.
		Message.obtain(mBaseApplication.mControl.handler(), 101, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/sys/getsms"),mPairs)).sendToTarget();
	}

	@Override
	public void register(String mobile, String passw, String code, String userType) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("mobile", mobile));
		mPairs.add(new BasicNameValuePair("password", passw));
		mPairs.add(new BasicNameValuePair("code", code));
		mPairs.add(new BasicNameValuePair("userType", userType));
		Message.obtain(mBaseApplication.mControl.handler(), 102, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/sys/regist"),mPairs)).sendToTarget();
	}

	@Override
	public void getFGPSMS(String mobile) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("mobile", mobile));
		Message.obtain(mBaseApplication.mControl.handler(), 876, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/sys/getfgpsms"),mPairs)).sendToTarget();
	}

	@Override
	public void resetFGPPwd(String mobile, String passw, String code) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("mobile", mobile));
		mPairs.add(new BasicNameValuePair("password", passw));
		mPairs.add(new BasicNameValuePair("code", code));
		Message.obtain(mBaseApplication.mControl.handler(), 877, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/sys/forget_newpwd"),mPairs)).sendToTarget();
	}

	@Override
	public void updateHead(String tid, File upfile) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("tid", tid));
		// The NetworkInfo is kept in a local, unlike the other methods. This lets the file be
		// added to its files list before posting, so the tid pair and the file travel in the same
		// message under code 201.
		NetworkInfo nw = new NetworkInfo(HttpUri.getUri("gateway.php?/m/student/edit_imgurl"),mPairs);
		nw.files.add(upfile);
		Message.obtain(mBaseApplication.mControl.handler(), 201, nw).sendToTarget();
	}

	@Override
	public void addCollection(String tid, String favorite_id) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("tid", tid));
		mPairs.add(new BasicNameValuePair("favorite_id", favorite_id));
		// Posts to add_favorites under 352; the matching delCollection posts under 353.
		Message.obtain(mBaseApplication.mControl.handler(), 352, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/student/add_favorites"),mPairs)).sendToTarget();
	}

	@Override
	public void delCollection(String tid, String favorite_id) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("tid", tid));
		mPairs.add(new BasicNameValuePair("favorite_id", favorite_id));
		// Sends the same del_favorites endpoint and keys as cancelMyFavorite, but with code 353
		// and caller-supplied strings instead of converted ints.
		Message.obtain(mBaseApplication.mControl.handler(), 353, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/student/del_favorites"),mPairs)).sendToTarget();
	}
	
	
	@Override
	public void ObtainBuyInfo(String tid,String port) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("tid", tid));
		mPairs.add(new BasicNameValuePair("port", port));
		Message.obtain(mBaseApplication.mControl.handler(), 501, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/student/user_buyinfo"),mPairs)).sendToTarget();
	}

	@Override
	public void getMyCourseSchedule(String sid) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("sid", sid));
		// getMyCourseSchedule (3) and getMyCourseInformation (4) send the same single sid pair to
		// two different course_order endpoints.
		Message.obtain(mBaseApplication.mControl.handler(), 3, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/course_order/get_course_schedule"),mPairs)).sendToTarget();
	}

	@Override
	public void getMyCourseInformation(String sid) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("sid", sid));
		Message.obtain(mBaseApplication.mControl.handler(), 4, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/course_order/get_course_info"),mPairs)).sendToTarget();
	}

	@Override
	public void getMyFavorite(int userId, int p_id) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		// The int ids are turned into decimal strings; for example, getMyFavorite(12, 3) posts
		// tid="12" and p_id="3" under code 526.
		mPairs.add(new BasicNameValuePair("tid", String.valueOf(userId)));
		mPairs.add(new BasicNameValuePair("p_id", String.valueOf(p_id)));
		Message.obtain(mBaseApplication.mControl.handler(), 526, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/student/open_favorites"),mPairs)).sendToTarget();
	}

	@Override
	public void cancelMyFavorite(int userId, int favorite_id) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("tid", String.valueOf(userId)));
		mPairs.add(new BasicNameValuePair("favorite_id", String.valueOf(favorite_id)));
		Message.obtain(mBaseApplication.mControl.handler(), 527, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/student/del_favorites"),mPairs)).sendToTarget();
	}
	@Override
	public void getCenterScheduleList(String sid, String tid, String cid,
			String stuid) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("sid", sid));
		mPairs.add(new BasicNameValuePair("tid", tid));
		mPairs.add(new BasicNameValuePair("cid", cid));
		mPairs.add(new BasicNameValuePair("stuid", stuid));
		// Sends four pairs in the order sid, tid, cid, stuid; getComScheduleList and
		// getComScheduleList2 send the identical set.
		Message.obtain(mBaseApplication.mControl.handler(), 551, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/course_order/get_center_schedule_list"),mPairs)).sendToTarget();
	}

	@Override
	public void getComScheduleList(String sid, String tid, String cid,
			String stuid) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("sid", sid));
		mPairs.add(new BasicNameValuePair("tid", tid));
		mPairs.add(new BasicNameValuePair("cid", cid));
		mPairs.add(new BasicNameValuePair("stuid", stuid));
		Message.obtain(mBaseApplication.mControl.handler(), 552, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/course_order/get_com_schedule_list"),mPairs)).sendToTarget();
	}

	@Override
	public void getComScheduleList2(String sid, String tid, String cid,
			String stuid) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("sid", sid));
		mPairs.add(new BasicNameValuePair("tid", tid));
		mPairs.add(new BasicNameValuePair("cid", cid));
		mPairs.add(new BasicNameValuePair("stuid", stuid));
		// Identical to getComScheduleList except for code 555 instead of 552, so the same
		// endpoint's answer comes back under a different code.
		Message.obtain(mBaseApplication.mControl.handler(), 555, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/course_order/get_com_schedule_list"),mPairs)).sendToTarget();
	}

	@Override
	public void getObtainCenterCourse(String sid, String stuid,String cid,String rid,String cdate,String timestr) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("sid", sid));
		mPairs.add(new BasicNameValuePair("stuid", stuid));
		mPairs.add(new BasicNameValuePair("cid", cid));
		mPairs.add(new BasicNameValuePair("rid", rid));
		mPairs.add(new BasicNameValuePair("cdate", cdate));
		mPairs.add(new BasicNameValuePair("timestr", timestr));
		// Posts six pairs to set_kwm_time_appoint under 553. cdate and timestr are forwarded as
		// given with no format check here, and delAppoint (554) sends the same sid, stuid, timestr
		// and cdate keys.
		Message.obtain(mBaseApplication.mControl.handler(), 553, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/course_order/set_kwm_time_appoint"),mPairs)).sendToTarget();
	}

	@Override
	public void commitComment(String orderId, String commentType,
			String pointOne, String pointTwo,String pointThree, String contents) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		// String.valueOf with a String argument resolves to valueOf(Object). A non-null string
		// passes through unchanged, while a null argument becomes the text "null" rather than a
		// null value.
		mPairs.add(new BasicNameValuePair("order_id", String.valueOf(orderId)));
		mPairs.add(new BasicNameValuePair("comment_type", String.valueOf(commentType)));
		mPairs.add(new BasicNameValuePair("point_one", String.valueOf(pointOne)));
		mPairs.add(new BasicNameValuePair("point_two", String.valueOf(pointTwo)));
		mPairs.add(new BasicNameValuePair("point_three", String.valueOf(pointThree)));
		mPairs.add(new BasicNameValuePair("contents", String.valueOf(contents)));
		Message.obtain(mBaseApplication.mControl.handler(), 701, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/teacher/add_comment"),mPairs)).sendToTarget();
	}
	
	@Override
	public void changePwd(String userId,String oldpwd,String newpwd) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		// The user id is sent under userid here, not tid.
		mPairs.add(new BasicNameValuePair("userid", userId));
		mPairs.add(new BasicNameValuePair("oldpwd", oldpwd));
		mPairs.add(new BasicNameValuePair("newpwd", newpwd));
		Message.obtain(mBaseApplication.mControl.handler(), 726, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/sys/changePwd"),mPairs)).sendToTarget();
	}

	@Override
	public void sendFeedback(String userId, String content) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		// The userId parameter goes out under the key tid.
		mPairs.add(new BasicNameValuePair("tid", userId));
		mPairs.add(new BasicNameValuePair("content", content));
		Message.obtain(mBaseApplication.mControl.handler(), 751, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/user_set/send_feedback"),mPairs)).sendToTarget();
		
	}
	@Override
	public void addOrder(String tid, String course_id,String study_time,String coupon_id,String list_id) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("tid", tid));
		mPairs.add(new BasicNameValuePair("course_id", course_id));
		mPairs.add(new BasicNameValuePair("study_time", study_time));
		mPairs.add(new BasicNameValuePair("coupon_id", coupon_id));
		// coupon_id and list_id are added whatever their value, so the server receives the
		// caller's strings as they are, empty ones included.
		mPairs.add(new BasicNameValuePair("list_id", list_id));
		Message.obtain(mBaseApplication.mControl.handler(), 776, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/order/add_order"),mPairs)).sendToTarget();
		
	}

	@Override
	public void modifyInfo(String uid, String nickName, String sex,String classid,String school) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("uid", uid));
	    mPairs.add(new BasicNameValuePair("nickName", nickName));
		mPairs.add(new BasicNameValuePair("sex", sex));
		// classid is sent under the key class, and the user id under uid rather than tid.
		mPairs.add(new BasicNameValuePair("class", classid));
		mPairs.add(new BasicNameValuePair("school", school));
		Message.obtain(mBaseApplication.mControl.handler(), 202, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/sys/infodetail"), mPairs)).sendToTarget();
	}

	@Override
	public void openStudySime(String tid, String p_id) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("tid", tid));
		mPairs.add(new BasicNameValuePair("p_id", p_id));
		// Posts under code 801 to open_study_time, with the same tid and p_id keys that
		// getMyFavorite uses.
		Message.obtain(mBaseApplication.mControl.handler(), 801 ,
				new NetworkInfo(HttpUri.getUri("gateway.php?/m/student/open_study_time"),mPairs)).sendToTarget();
		
	}

	@Override
	public void delAppoint(String sid, String stuid, String timestr,
			String cdate) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("sid", sid));
		mPairs.add(new BasicNameValuePair("stuid", stuid));
		mPairs.add(new BasicNameValuePair("timestr", timestr));
		mPairs.add(new BasicNameValuePair("cdate", cdate));
		Message.obtain(mBaseApplication.mControl.handler(), 554,
				new NetworkInfo(HttpUri.getUri("gateway.php?/m/course_order/del_appoint"), mPairs)).sendToTarget();
	}
	@Override
	public void addFriend(String tid, String friend_id, String type_id) {
		// Unlike most methods here, nothing is called before the pairs are built; the message
		// under code 7 is posted straight away.
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("tid", tid));
		mPairs.add(new BasicNameValuePair("friend_id", friend_id));
		mPairs.add(new BasicNameValuePair("type_id", type_id));
		Message.obtain(mBaseApplication.mControl.handler(), 7, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/student/make_friend"),mPairs)).sendToTarget();
	
	}

	@Override
	public void payBack(String sid, String orderid, int stutime, int road,
			String reason, String retext) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("sid", sid));
		mPairs.add(new BasicNameValuePair("orderId", orderid));
		// stutime and road are ints converted with String.valueOf; for example, stutime 2 and road
		// 1 are sent as "2" and "1". reason and retext go through valueOf(Object), which turns a
		// null into "null". The order id key here is orderId, not order_id.
		mPairs.add(new BasicNameValuePair("stutime", String.valueOf(stutime)));
		mPairs.add(new BasicNameValuePair("road", String.valueOf(road)));
		mPairs.add(new BasicNameValuePair("reason", String.valueOf(reason)));
		mPairs.add(new BasicNameValuePair("retext", String.valueOf(retext)));
		Message.obtain(mBaseApplication.mControl.handler(), 851,new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/course_order/refund_class"), mPairs)).sendToTarget();
	}
	@Override
	public void getObtainComtimeCourse(String sid, String stuid,
			int course_type, String addres, String timestr, String cdate) {
		// Like addFriend, this posts under 556 without calling openProgressDialog first.
		// course_type is the only int and is converted to its decimal string.
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("sid", sid));
		mPairs.add(new BasicNameValuePair("stuid", stuid));
		mPairs.add(new BasicNameValuePair("course_type", String.valueOf(course_type)));
		mPairs.add(new BasicNameValuePair("addres", addres));
		mPairs.add(new BasicNameValuePair("timestr", timestr));
		mPairs.add(new BasicNameValuePair("cdate", cdate));
		Message.obtain(mBaseApplication.mControl.handler(), 556,
				new NetworkInfo(HttpUri.getUri("gateway.php?/m/course_order/set_com_time_appoint"), mPairs)).sendToTarget();
	}

	
	@Override
	public void getAllCoupons(String tid) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("tid", tid));
		// Code 901 reads from show_coupons; addCoupons posts 902 to add_coupon with the same tid
		// plus the given code.
		Message.obtain(mBaseApplication.mControl.handler(), 901, new NetworkInfo(HttpUri
				.getUri("gateway.php?/m/student/show_coupons"), mPairs)).sendToTarget();
	
	}
	@Override
	public void addCoupons(String tid, String code) {
		openProgressDialog();
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("tid", tid));
		mPairs.add(new BasicNameValuePair("code", code));
		Message.obtain(mBaseApplication.mControl.handler(), 902 ,
				new NetworkInfo(HttpUri.getUri("gateway.php?/m/student/add_coupon"), mPairs)).sendToTarget();
	
	}

}
