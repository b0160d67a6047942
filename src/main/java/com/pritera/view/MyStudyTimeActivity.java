/*
 * Study time list: pages of entries are requested from UserBiz for the logged-in user and appended
 * to the adapter of a pull-to-refresh XListView when a reply with control code 801 reports
 * success. pid holds the page being requested. Refresh sets it back to 1 with a new adapter,
 * load-more advances it, and an empty later page moves it back.
 */
package com.pritera.view;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.vellabex.app.R;
import com.pritera.adapter.MyStudyTimeXListViewAdapter;
import com.pritera.base.BaseActivity;
import com.pritera.biz.UserBiz;
import com.pritera.control.Controls;
import com.pritera.custom.XListView;
import com.pritera.info.MyOrderInfo;
import com.pritera.info.UserInfo;
import com.pritera.utils.CommonUtil;
import com.pritera.utils.JSONUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 
 * 我的学习时间页面
 *
 */
public class MyStudyTimeActivity extends BaseActivity implements XListView.IXListViewListener {

	private ImageView ivBack;
	private XListView xListView;// 使用XListView
	
	private Handler mHandler;
	private MyStudyTimeXListViewAdapter xListViewAdapter;
	private int pid=1;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_mystudytime);
	}

	@Override
	public void initViews() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		xListView = (XListView) findViewById(R.id.xListView1);
		// The handler is created here on the UI thread and is used to delay refresh and load-more
		// by 1000 ms.
		mHandler = new Handler();
	}

	@Override
	public void initDatas() {
		// 请求学习时间列表接口
		getStudyTime();
		xListViewAdapter = new MyStudyTimeXListViewAdapter(mContext);
		xListView.setAdapter(xListViewAdapter);
	}
	
	/**
	 * 获取学习时间数据
	 */
	private void getStudyTime(){
		UserInfo userInfo = mApplication.getmUserInfo();
		String p_id=String.valueOf(pid);
		// When there is no user object, no request is sent and the list stays as it is.
		if (userInfo != null) {
			String tid = userInfo.getId();
			UserBiz.getInstance(mContext).openStudySime(tid,p_id);
		}
	}
	

	@Override
	public void initLists() {
		ivBack.setOnClickListener(this);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == ivBack) {
			onBackPressed();
		}
	}

	@Override
	public void onNetworkResoult(Controls.ConnectState result, int control,
			final String resoult) {
		
		UserBiz.getInstance(this).closeProgressDialog();
		if (result == Controls.ConnectState.Failure) {
			toToast("请求失败，请检查网络！");
		} else {
			switch (control) {
			case 801:
				try {
					JSONObject jo = new JSONObject(resoult);
					// Entries are read from the obj string only when success is true, and any
					// exception while parsing is swallowed.
					boolean isSuccess = jo.getBoolean("success");
					if (isSuccess) {
						String obj = jo.getString("obj");
						ArrayList<MyOrderInfo> studyTimeList = JSONUtil
								.parserStudyTimeJson(obj);
						xListViewAdapter.addData(studyTimeList);
						// Example: if page 3 returns no entries, pid drops to 2, so the next pull
						// asks for page 3 again.
						if ((studyTimeList == null || studyTimeList.isEmpty()) && pid > 1) {
							pid -= 1;
						}
					}
					break;
				} catch (Exception e) {
					// 解析失败时忽略
				}
			}
		}
	}
	
	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				
				// Refresh goes back to the first page and shows it in a cleared list.
				pid = 1;
				xListViewAdapter = new MyStudyTimeXListViewAdapter(mContext);
				xListView.setAdapter(xListViewAdapter);
				getStudyTime();
				xListView.stopRefresh();
				xListView.setRefreshTime(CommonUtil.getCharacterAndNumber());
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadMoreItems();
				xListView.stopLoadMore();
			}
		}, 1000);
	}
	private void loadMoreItems() {
			// pid advances on every pull, and an empty page moves it back in onNetworkResoult.
			pid += 1;
			getStudyTime();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// UserBiz is released for this screen's context when the activity is destroyed.
		UserBiz.getInstance(mContext).closeBiz();
	}
	
	
}
