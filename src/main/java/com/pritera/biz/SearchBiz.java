/*
 * Queues search requests for the app's shared handler. Each method turns its arguments into form
 * parameters and pairs them with a gateway endpoint in a NetworkInfo. It posts that as a Message,
 * so the call returns at once and the reply comes back through the handler under the method's what
 * code. Four methods use the same get_tips endpoint with different codes so that each caller's
 * reply can be told apart. The private constructor means instances come only from getInstance,
 * which caches one in a static field until closeBiz.
 */
package com.pritera.biz;

import android.content.Context;
import android.os.Message;

import com.pritera.base.BaseBiz;
import com.pritera.control.HttpUri;
import com.pritera.info.NetworkInfo;
import com.pritera.interfaces.SearchBao;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @Description 搜索数据处理类
 */
public class SearchBiz extends BaseBiz implements SearchBao{
	
	private static SearchBiz searchBiz;

	private SearchBiz(Context context) {
		super(context);
	}
	
	/**
	 * The context passed on the first call after startup or after closeBiz is the one kept; later
	 * arguments are ignored.
	 */
	public static SearchBiz getInstance(Context context) {
		if(searchBiz==null) {
			searchBiz=new SearchBiz(context);
		}
		return searchBiz;
	}


	@Override
	public void closeBiz() {
		if(searchBiz!=null) {
			searchBiz=null;
		}
	}

	@Override
	public void KeywordHint(String key_str) {
		List<NameValuePair> mPairs=new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("key_str", key_str));
		Message.obtain(mBaseApplication.mControl.handler(),251,new NetworkInfo(HttpUri.getUri("gateway.php?/m/search/get_tips"), mPairs)).sendToTarget();
	}

	@Override
	public void KeywordSearch(String key_str,String p_id,String s_type,String lng_pos, String lat_pos) {
		openProgressDialog();
		List<NameValuePair> mPairs=new ArrayList<NameValuePair>();
		// Each value becomes its own parameter; the coordinates are passed on as the caller's
		// strings, without parsing.
		mPairs.add(new BasicNameValuePair("key_str", key_str));
		mPairs.add(new BasicNameValuePair("p_id", p_id));
		mPairs.add(new BasicNameValuePair("s_type", s_type));
		mPairs.add(new BasicNameValuePair("lng_pos", lng_pos));
		mPairs.add(new BasicNameValuePair("lat_pos", lat_pos));
		Message.obtain(mBaseApplication.mControl.handler(),301,new NetworkInfo(HttpUri.getUri("gateway.php?/m/search/search"), mPairs)).sendToTarget();
	}

	@Override
	public void KeywordHint2(String key_str) {
		openProgressDialog();
		List<NameValuePair> mPairs=new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("key_str", key_str));
		Message.obtain(mBaseApplication.mControl.handler(),303,new NetworkInfo(HttpUri.getUri("gateway.php?/m/search/get_tips"), mPairs)).sendToTarget();
	}

	@Override
	public void QuickSearch(String subject,String p_id,String lv_id,String s_type,String lng_pos, String lat_pos) {
		openProgressDialog();
		List<NameValuePair> mPairs=new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("subject", subject));
		mPairs.add(new BasicNameValuePair("p_id", p_id));
		mPairs.add(new BasicNameValuePair("lv_id", lv_id));
		mPairs.add(new BasicNameValuePair("s_type", s_type));
		mPairs.add(new BasicNameValuePair("lng_pos", lng_pos));
		mPairs.add(new BasicNameValuePair("lat_pos", lat_pos));
		// Goes to set_search rather than search, under code 302, with subject and lv_id in place
		// of key_str.
		Message.obtain(mBaseApplication.mControl.handler(),302,new NetworkInfo(HttpUri.getUri("gateway.php?/m/search/set_search"), mPairs)).sendToTarget();
	}

	
	@Override
	public void HomeSecondKeywordHint(String key_str) {
		List<NameValuePair> mPairs=new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("key_str", key_str));
		Message.obtain(mBaseApplication.mControl.handler(),28,new NetworkInfo(HttpUri.getUri("gateway.php?/m/search/get_tips"), mPairs)).sendToTarget();
	}

	@Override
	public void HomeSecondKeywordHint2(String key_str) {
		List<NameValuePair> mPairs=new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("key_str", key_str));
		Message.obtain(mBaseApplication.mControl.handler(),29,new NetworkInfo(HttpUri.getUri("gateway.php?/m/search/get_tips"), mPairs)).sendToTarget();
	}

}
