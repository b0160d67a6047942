/*
 * Order list screen: four radio tabs and an incoming index each pick an order status, and each
 * selection asks UserBiz for one page of the current user's orders with that status. Replies with
 * control code 576 update the tab captions with per-status counts and append the page to the
 * adapter of the pull-to-refresh XListView. State is shared through n (the current tab index),
 * p_id (the page being requested) and ext_p_id (the page before the last load-more). Refresh goes
 * back to page 1 and load-more advances one page. Adapter rows call back into the turnTo methods
 * to open the detail, comment or payment screens.
 */
package com.pritera.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.vellabex.app.R;
import com.pritera.adapter.MyOrderXListViewAdapter;
import com.pritera.base.BaseActivity;
import com.pritera.biz.UserBiz;
import com.pritera.control.Controls;
import com.pritera.custom.XListView;
import com.pritera.info.MyOrderInfo;
import com.pritera.info.MyOrderTotalInfo;
import com.pritera.utils.CommonUtil;
import com.pritera.utils.JSONUtil;

import java.util.ArrayList;

/**
 * 我的订单页面
 *
 */
public class MyOrderActivity extends BaseActivity implements XListView.IXListViewListener {

	/**
	 * <pre>
	 * 订单状态为待支付
	 */
	public static final String ORDER_STATUS_1 = "0";
	/**
	 * <pre>
	 * 订单状态为已支付
	 */
	public static final String ORDER_STATUS_2 = "1";
	/**
	 * <pre>
	 * 订单状态为已取消
	 */
	public static final String ORDER_STATUS_3 = "2";
	/**
	 * These are the status codes sent for the all tab (index 3) and the rbOkPay tab (index 4).
	 */
	public static final String ORDER_STATUS_4 = "3";
	public static final String ORDER_STATUS_5 = "4";
	
	private ImageView ivBack;
	
	/**
	 * 主要的只有一个ListView
	 */
	private XListView orderLV;
	private MyOrderXListViewAdapter orderAdapter;
	
	private RadioButton rbNoPay;
	private RadioButton rbPayed;
	private RadioButton rbAll;
	private RadioButton rbOkPay;
	
	/**
	 * This is the page number sent with each request, and it starts at 1.
	 */
	private int p_id = 1;
	/**
	 * This holds the page that was current before the last load-more, and it is restored when the
	 * new page comes back empty.
	 */
	private int ext_p_id = 1;
	
	public LinearLayout llIsOrder;
	
	private Handler mHandler;
	/**
	 * This is the index of the tab last requested, and setIndex compares against it to detect a
	 * tab switch.
	 */
	private int n;
	private int showNum;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_myorder);
	}

	@Override
	public void initViews() {
		ivBack=(ImageView)findViewById(R.id.iv_back);
		orderLV=(XListView)findViewById(R.id.XLv_order);
		rbNoPay=(RadioButton)findViewById(R.id.rb_noPay);
		rbOkPay=(RadioButton)findViewById(R.id.rb_OkPay);
		rbAll=(RadioButton)findViewById(R.id.rb_all);
		rbPayed=(RadioButton)findViewById(R.id.rb_Payed);
		llIsOrder=(LinearLayout)findViewById(R.id.order_frg_linearlayout);
	}

	@Override
	public void initLists() {
		ivBack.setOnClickListener(this);
		rbNoPay.setOnClickListener(this);
		rbOkPay.setOnClickListener(this);
		rbAll.setOnClickListener(this);
		rbPayed.setOnClickListener(this);
		llIsOrder.setOnClickListener(this);
		
		orderLV.setPullLoadEnable(true);
		orderLV.setPullRefreshEnable(true);
		orderLV.setXListViewListener(this);
	}

	@Override
	public void initDatas() {
		mHandler = new Handler();
		
		// The caller must pass an int extra named index from 0 to 4. n is set to it before
		// setIndex so that the first call is not taken as a tab switch and does not rebuild the
		// adapter, which is only created below.
		int index=getIntent().getExtras().getInt("index");
		n=index;
		setIndex(index);
		orderAdapter = new MyOrderXListViewAdapter(mContext);
		orderAdapter.setActivity(this);
		orderLV.setAdapter(orderAdapter);
	}
	
	
	/**
	 * 
	 * 设置标签
	 * @param index
	 */
	private void setIndex(int index){
		String p_ids = String.valueOf(p_id);
		System.out.println("index "+index);
		// Switching to a different tab restarts paging with page 1 and an emptied list. Example:
		// on tab 0 at page 3, tapping tab 1 sends page "1".
		if(n != index) {
			p_ids = "1";
			p_id = 1;
			resetOrderList();
			System.out.println("切换标签，重置页数===》"+p_ids);
		}
		// Each case checks one radio button, sends the matching status code and records the tab in
		// n. Index 2 checks none of the four buttons, and any other value sends nothing.
		switch (index) {
		case 0:
			rbAll.setChecked(false);
			rbNoPay.setChecked(true);
			rbPayed.setChecked(false);
			rbOkPay.setChecked(false);
			UserBiz.getInstance(this).ShowOrder(mApplication.getmUserInfo().getId(), ORDER_STATUS_1, p_ids);
			n = 0;
			break;
		case 1:
			rbAll.setChecked(false);
			rbNoPay.setChecked(false);
			rbPayed.setChecked(true);
			rbOkPay.setChecked(false);
			UserBiz.getInstance(this).ShowOrder(mApplication.getmUserInfo().getId(), ORDER_STATUS_2, p_ids);
			n = 1;
			break;
		case 2:
			rbAll.setChecked(false);
			rbNoPay.setChecked(false);
			rbPayed.setChecked(false);
			rbOkPay.setChecked(false);
			UserBiz.getInstance(this).ShowOrder(mApplication.getmUserInfo().getId(), ORDER_STATUS_3, p_ids);
			n = 2;
			break;
		case 3:
			rbAll.setChecked(true);
			rbNoPay.setChecked(false);
			rbPayed.setChecked(false);
			rbOkPay.setChecked(false);
			UserBiz.getInstance(this).ShowOrder(mApplication.getmUserInfo().getId(), ORDER_STATUS_4, p_ids);
			n = 3;
			break;
		case 4:
			rbAll.setChecked(false);
			rbNoPay.setChecked(false);
			rbPayed.setChecked(false);
			rbOkPay.setChecked(true);
			UserBiz.getInstance(this).ShowOrder(mApplication.getmUserInfo().getId(), ORDER_STATUS_5, p_ids);
			n = 4;
			break;
			
		}
	}

	@Override
	public void onClick(View v) {
		
		if(v==ivBack){
			onBackPressed();
		}else if(v==rbNoPay){
			setIndex(0);
		}else if(v==rbOkPay){
			// rbOkPay maps to index 4 and rbAll to index 3. A click on llIsOrder reaches this
			// method but matches no branch.
			setIndex(4);
		}else if(v==rbAll){
			setIndex(3);
		}else if(v==rbPayed){
			setIndex(1);
		}
	}
	/**
	 * 
	 * 跳转到订单详细内容
	 * @param moi
	 */
	public void turnToOrderDetail(MyOrderInfo moi){
		// Besides the whole serializable order, the fields that MyOrderInfoActivity reads are also
		// passed as separate extras, and the price gets a ￥ prefix.
		Bundle bundle = new Bundle();
		bundle.putSerializable("MyOrderInfo", moi);
		bundle.putString("paystate",moi.getStatus() );
		bundle.putString("price", "￥"+moi.getPrice());
		bundle.putString("orderid", moi.getOrder_id());
		bundle.putString("tname", moi.getRealname());
		bundle.putString("cname", moi.getLesson_name());
		bundle.putString("studytime", moi.getStudy_time());
		bundle.putFloat("singleprice", moi.getSingle_price());
		bundle.putInt("course_type", moi.getCourse_type());
		startActivityNotFinish(MyOrderInfoActivity.class,bundle);
	}
	
	/**
	 * <pre>
	 * 跳转到评价
	 * @param orderInfo
	 */
	public void turnToComment(MyOrderInfo orderInfo) {
		Bundle bundle = new Bundle();
		bundle.putString("orderid", orderInfo.getOrder_id());
		bundle.putString("tname", orderInfo.getRealname());
		bundle.putString("cname", orderInfo.getLesson_name());
		bundle.putString("studytime", orderInfo.getStudy_time());
		startActivityNotFinish(TheCommentActivity.class,bundle);
	}

	/**
	 * 跳转到待支付页面
	 * @param moi
	 */
	public void turnToPay(MyOrderInfo moi){
		Bundle bundle = new Bundle();
		bundle.putSerializable("MyOrderInfo", moi);
		startActivityNotFinish(PayOrderActivity.class,bundle);
	}
	
	
	
	@Override
	public void onNetworkResoult(Controls.ConnectState result, int control, String resoult) {
		// The progress dialog is closed on both success and failure before the result is examined.
		UserBiz.getInstance(this).closeProgressDialog();
		if (result == Controls.ConnectState.Failure) {
			Toast.makeText(this, "请求失败", Toast.LENGTH_SHORT).show();
		} else {
			switch(control){
			case 576:
				MyOrderTotalInfo moti = JSONUtil.parserOrderJson(resoult);
				ArrayList<MyOrderInfo> orderList = moti.getOrderList();
				MyOrderTotalInfo.OrderNum orderNum = moti.getOrderNum();
				// Each count from the reply is appended on a new line under the localized tab
				// caption, and the all tab keeps its caption unchanged.
				rbNoPay.setText(mContext.getString(R.string.order_nopay) + "" + "\n(" + orderNum.getUnpay() + ")");
				rbPayed.setText(mContext.getString(R.string.order_finish) + "" + "\n(" + orderNum.getFinish() + ")");
				rbOkPay.setText(mContext.getString(R.string.order_nocom) + "" + "\n(" + orderNum.getUncom() + ")");
				
				if(orderList.size() > 0) {
					orderAdapter.addOrderData(orderList);
				}else {
					// An empty page after a load-more undoes the page increment. Example: at p_id
					// 2, load-more sets ext_p_id to 2 and p_id to 3, and an empty reply puts p_id
					// back to 2.
					if(p_id > 1) p_id = ext_p_id; 
				}
				
				break;
			}
		}
	}
	
	/**
	 * 刷新当前的标签页
	 */
	@Override
	public void onRefresh() {
		// The work is delayed by 1000 ms on the handler created in initDatas before the refresh
		// indicator is stopped.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Refresh returns to page 1 with an emptied list.
				if(p_id > 1) {
					ext_p_id = 1;
					p_id = 1;
				}
				resetOrderList();
				// n is unchanged, so setIndex does not reset the list again and requests page 1 of
				// the current tab.
				setIndex(n);
				
				orderLV.stopRefresh();
				orderLV.setRefreshTime(CommonUtil.getCharacterAndNumber());
			}
		}, 1000);
	}

	private void resetOrderList() {
		// A fresh adapter is installed instead of clearing the old one, so no rows from the
		// previous tab or page remain.
		orderAdapter = new MyOrderXListViewAdapter(mContext);
		orderAdapter.setActivity(this);
		orderLV.setAdapter(orderAdapter);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadMoreItems();
				orderLV.stopLoadMore();
			}
		}, 1000);
	}
	private void loadMoreItems() {
		// In the other branch the current page is saved in ext_p_id before p_id advances, so an
		// empty reply can restore it.
		if(showNum >= p_id) {
			toToast("没有更多了");
		}else {
			ext_p_id = p_id;
			
			p_id += 1;
			setIndex(n);
		}
		
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UserBiz.getInstance(MyOrderActivity.this).closeBiz();
	}
	
	
	
}
