/*
 * Queues teacher and organisation lookups for the app's shared handler. Each method opens a
 * progress dialog, packs its ids as form parameters with a gateway endpoint into a NetworkInfo,
 * and posts it as a Message whose what code identifies the reply. The private constructor limits
 * creation to getInstance, which keeps one instance in a static field until closeBiz drops it.
 */
package com.pritera.biz;

import android.content.Context;
import android.os.Message;

import com.pritera.base.BaseBiz;
import com.pritera.control.HttpUri;
import com.pritera.info.NetworkInfo;
import com.pritera.interfaces.TeacherBao;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 
 * @Description  讲师数据处理类
 */

public class TeacherBiz extends BaseBiz implements TeacherBao {
	private static TeacherBiz teacherBiz;

	private TeacherBiz(Context context) {
		super(context);
	}
	
	/**
	 * Only the first call's context is kept; later calls get the cached instance whatever context
	 * they pass.
	 */
	public static TeacherBiz getInstance(Context context) {
		if(teacherBiz==null) {
			teacherBiz=new TeacherBiz(context);
		}
		return teacherBiz;
	}
	
	@Override
	public void closeBiz() {
		// Only the reference is cleared; a later getInstance creates a new instance.
		if(teacherBiz!=null) {
			teacherBiz=null;
		}
	}

	@Override
	public void showTeacher(String t_id, String st_id) {
		openProgressDialog();
		List<NameValuePair> mPairs=new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("t_id", t_id));
		mPairs.add(new BasicNameValuePair("st_id", st_id));
		Message.obtain(mBaseApplication.mControl.handler(),351,new NetworkInfo(HttpUri.getUri("gateway.php?/m/teacher/show_teacher"), mPairs)).sendToTarget();
	}

	@Override
	public void showComment(String teacher_id,String show_type,String p_id) {
		openProgressDialog();
		List<NameValuePair> mPairs=new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("teacher_id", teacher_id));
		mPairs.add(new BasicNameValuePair("show_type", show_type));
		mPairs.add(new BasicNameValuePair("p_id", p_id));
		Message.obtain(mBaseApplication.mControl.handler(),451,new NetworkInfo(HttpUri.getUri("gateway.php?/m/teacher/show_comments"), mPairs)).sendToTarget();
	}

	@Override
	public void getOrgInfot(String tid) {
		openProgressDialog();
		List<NameValuePair> mPairs=new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("tid", tid));
		Message.obtain(mBaseApplication.mControl.handler(),645,new NetworkInfo(HttpUri.getUri("gateway.php?/m/org/get_org_info"), mPairs)).sendToTarget();
	}

	@Override
	public void getOrgAllTeacher(String oid, String pid) {
		openProgressDialog();
		List<NameValuePair> mPairs=new ArrayList<NameValuePair>();
		mPairs.add(new BasicNameValuePair("oid", oid));
		mPairs.add(new BasicNameValuePair("pid", pid));
		// Keys are sent exactly as written, so pid here and p_id in showComment are distinct
		// parameter names.
		Message.obtain(mBaseApplication.mControl.handler(),651,new NetworkInfo(HttpUri.getUri("gateway.php?/m/org/get_teacher_list"), mPairs)).sendToTarget();
	}
	

}
