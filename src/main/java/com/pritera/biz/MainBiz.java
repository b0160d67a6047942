/*
 * Queues home-page network requests for the app's shared handler. Each request method puts its
 * arguments into a form-parameter list and wraps that, with a gateway endpoint, in a NetworkInfo.
 * It then posts this as a Message whose what code tells the handler which reply it is. Posting is
 * asynchronous, so each method returns before any response arrives. One instance is cached in a
 * static field by getInstance and dropped by closeBiz.
 */
package com.pritera.biz;

import android.content.Context;
import android.os.Message;

import com.pritera.base.BaseBiz;
import com.pritera.control.HttpUri;
import com.pritera.info.NetworkInfo;
import com.pritera.interfaces.MainBao;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 
 * @Description  首页相关网络请求
 */

public class MainBiz extends BaseBiz implements MainBao{
	
	private static MainBiz mainBiz;
	
	public MainBiz(Context context) {
		super(context);
	}
	
	/**
	 * Only the first call's context is used; later calls return the cached instance and ignore
	 * their argument.
	 */
	public static MainBiz getInstance(Context context) {
		if(mainBiz==null) {
			mainBiz=new MainBiz(context);
		}
		return mainBiz;
	}

	@Override
	public void closeBiz() {
		// Clears only the static reference, so the next getInstance builds a fresh instance with
		// that call's context.
		if(mainBiz!=null) {
			mainBiz=null;
		}
	}

	@Override
	public void ObtainCarouse() {
		openProgressDialog();
		// The parameter list is null because open_app is sent with no arguments; what code 0 marks
		// its reply.
		Message.obtain(mBaseApplication.mControl.handler(), 0,new NetworkInfo(HttpUri.getUri("gateway.php?/m/sys/open_app"), null)).sendToTarget();
	}

	
	
	@Override
	public void ObtainRecommend1(String type_id) {
		openProgressDialog();
		List<NameValuePair> mPairs=new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("type_id", type_id));
		// Same endpoint and parameter as ObtainRecommend2; only the what code (26 here, 27 there)
		// differs, so the handler can route the two replies apart.
		Message.obtain(mBaseApplication.mControl.handler(), 26,new NetworkInfo(HttpUri.getUri("gateway.php?/m/activity/get_recommend"), mPairs)).sendToTarget();
	}

	@Override
	public void ObtainRecommend2(String type_id) {
		openProgressDialog();
		List<NameValuePair> mPairs=new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("type_id", type_id));
		Message.obtain(mBaseApplication.mControl.handler(), 27,new NetworkInfo(HttpUri.getUri("gateway.php?/m/activity/get_recommend"), mPairs)).sendToTarget();
	}

	

	@Override
	public void showFriend(String tid, int port_type) {
		openProgressDialog();
		List<NameValuePair> mPairs=new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("tid", tid));
		// port_type is sent as its decimal text, e.g. 3 becomes "3".
		mPairs.add(new BasicNameValuePair("port_type", String.valueOf(port_type)));
		Message.obtain(mBaseApplication.mControl.handler(), 5,new NetworkInfo(HttpUri.getUri("gateway.php?/m/student/show_friend"), mPairs)).sendToTarget();
	}

	@Override
	public void checkUpdateVersion(String oversion) {
		openProgressDialog();
		List<NameValuePair> mPairs=new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("port", "1"));
		mPairs.add(new BasicNameValuePair("oversion", oversion));
		Message.obtain(mBaseApplication.mControl.handler(), 10,new NetworkInfo(HttpUri.getUri("gateway.php?/m/sys/getversion"), mPairs)).sendToTarget();
	}

	@Override
	public void checkUpdateVersionManual(String oversion) {//手动检查更新
		openProgressDialog();
		List<NameValuePair> mPairs=new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("port", "1"));
		mPairs.add(new BasicNameValuePair("oversion", oversion));
		// Same request as checkUpdateVersion, but what code 530 instead of 10 lets the handler
		// treat a manual check apart from the automatic one.
		Message.obtain(mBaseApplication.mControl.handler(), 530,new NetworkInfo(HttpUri.getUri("gateway.php?/m/sys/getversion"), mPairs)).sendToTarget();
	}

	@Override
	public void openMyStudySime(String tid, String p_id) {
		// Unlike every other request in this class, no progress dialog is opened first.
		List<NameValuePair> mPairs=new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("tid", tid));
		mPairs.add(new BasicNameValuePair("p_id", p_id));
		Message.obtain(mBaseApplication.mControl.handler(), 11,new NetworkInfo(HttpUri.getUri("gateway.php?/m/student/open_study_time"), mPairs)).sendToTarget();
	}
	
	
	

}
