/*
 * Shows the user's favorite teachers in a list with pull-to-refresh and load-more, requesting
 * pages by pid starting at 1. initDatas requests page 1 and builds the adapter, and setData
 * appends whatever page it is given, so requesting and displaying are separate steps. onLoadMore
 * increments pid and requests the next page. onRefresh empties the adapter and requests page 1
 * again. Both run after a one-second delay on the handler created in initDatas. The adapter holds
 * a reference back to this fragment, and turnToTeacherDetail opens a teacher with the teacher id
 * and the user id.
 */
package com.pritera.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.vellabex.app.R;
import com.pritera.adapter.MyCollectionSListViewAdapter;
import com.pritera.base.BaseFragment;
import com.pritera.biz.UserBiz;
import com.pritera.custom.XListView;
import com.pritera.info.FavoriteTeacherInfo;
import com.pritera.utils.CommonUtil;
import com.pritera.view.TeacherDetailsActivity;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class MyCollectionFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private ImageView ivBack;
	private XListView myListView;
	private MyCollectionSListViewAdapter myCollectionSListViewAdapter;
	public int userid; // 用户ID
	/**
	 * Current page number, starting at 1; reset to 1 on refresh and incremented once per
	 * load-more.
	 */
	public int pid;
	private Handler mHandler;

	/**
	 * The user id comes in through the constructor rather than fragment arguments, which is why
	 * the lint check is suppressed on the class.
	 */
	public MyCollectionFragment(int userid) {
		this.userid = userid;
	}

	@Override
	@SuppressLint("ValidFragment")
	public View initContentView(LayoutInflater mInflater) {
		return mInflater.inflate(R.layout.fragment_mycollection, null);
	}

	@Override
	public void initViews(View view) {
		ivBack = (ImageView) view.findViewById(R.id.iv_back);
		myListView = (XListView) view.findViewById(R.id.XLv_searchResult);
	}

	@Override
	public void initDatas() {
		// Created here because onLoadMore and onRefresh post to it, so neither may run before
		// initDatas.
		mHandler = new Handler();
		pid = 1;
		UserBiz.getInstance(mContext).getMyFavorite(userid, pid);
		myCollectionSListViewAdapter = new MyCollectionSListViewAdapter(mContext);
		myCollectionSListViewAdapter.setUserId(userid);
		myCollectionSListViewAdapter.setFragment(this);
	}

	@Override
	public void initLists() {
		ivBack.setOnClickListener(this);
		myListView.setOnItemClickListener(this);
		myListView.setPullLoadEnable(true);
		myListView.setPullRefreshEnable(true);
		myListView.setXListViewListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == ivBack) {
			mApplication.removeActivity(getActivity());
		}

	}

	// 点击列表跳转到老师详情
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		startActivityNotFinish(TeacherDetailsActivity.class);
	}

	// 更新数据
	public void setData(ArrayList<FavoriteTeacherInfo> ds) {
		// Appends ds to the adapter's data and reattaches the adapter so the list redraws.
		myCollectionSListViewAdapter.addDatas(ds);
		myListView.setAdapter(myCollectionSListViewAdapter);
	}

	// 清空数据
	public void cleanData() {
		// Clears only when the adapter reports zero or one row; with two or more rows nothing
		// changes.
		if (myCollectionSListViewAdapter.getCount() <= 1) {
			myCollectionSListViewAdapter.datas.clear();
			myCollectionSListViewAdapter.notifyDataSetChanged();
			myListView.setAdapter(myCollectionSListViewAdapter);
		}
	}

	public void hideItem() {
		if (myCollectionSListViewAdapter != null) {
			myCollectionSListViewAdapter.hideImg();
		}
	}

	public void showItem() {
		if (myCollectionSListViewAdapter != null) {
			myCollectionSListViewAdapter.showImg();
		}
	}

	public void turnToTeacherDetail(String tid) {
		Bundle bundle = new Bundle();
		bundle.putString("t_id", tid);
		bundle.putString("s_id", String.valueOf(userid));
		startActivityNotFinish(TeacherDetailsActivity.class, bundle);
	}

	@Override
	public void onLoadMore() {
		// Waits one second, issues the next-page request, then ends the list's load-more indicator
		// right away rather than when the page arrives.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				loadMoreItems();
				myListView.stopLoadMore();

			}
		}, 1000);

	}

	private void loadMoreItems() {
		// The first load-more asks for page 2, the second for page 3, and so on.
		pid++; // 页数增1
		UserBiz.getInstance(mContext).getMyFavorite(userid, pid);
	}

	/**
	 * Returns to page 1, clears the list and requests it again. For example, pid 3 becomes 1, and
	 * pid 1 stays 1.
	 */
	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (pid > 1) {
					pid = 1;
				}
				// Emptied before the page-1 request so the returned page replaces the old rows
				// instead of being appended to them.
				myCollectionSListViewAdapter.datas.clear();
				myCollectionSListViewAdapter.notifyDataSetChanged();
				UserBiz.getInstance(mContext).getMyFavorite(userid, pid);
				myListView.stopRefresh();
				myListView.setRefreshTime(CommonUtil.getCharacterAndNumber());
			}
		}, 1000);

	}

}
