/*
 * Order detail screen: it reads the order and its display fields from the extras set by
 * MyOrderActivity.turnToOrderDetail, fills the text views and chooses which buttons to show from
 * the status code and course type. From here the user can pay, cancel after a confirm dialog,
 * request a refund through PayBackActivity, or go to page 1 of MainActivity. A cancel reply with
 * control code 676 shows the server's msg and replaces the order list with a new one opened at tab
 * index 0.
 */
package com.pritera.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellabex.app.R;
import com.pritera.base.BaseActivity;
import com.pritera.biz.UserBiz;
import com.pritera.control.Controls;
import com.pritera.info.MyOrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详细页面
 *
 */
public class MyOrderInfoActivity extends BaseActivity{
	
	
	private ImageView ivBack;
	private Button payBtn;
	private Button cnlBtn;
	private Button goYKBtn;
	private Button payBackBtn;
	
	private TextView paystate;
	private TextView price;
	private TextView orderid;
	private TextView tname;
	private TextView cname;
	private TextView studyTime;
	
	/**
	 * This is the serializable order from the extras, and it is forwarded unchanged to
	 * PayOrderActivity.
	 */
	private MyOrderInfo orderInfo;
	
	private TextView textView1;
	
	/**
	 * Study time, course type and single price are kept here so the refund screen can use them
	 * later.
	 */
	private String studytimes;
	
	private int course_type;
	
	private float single_price;

	@Override
	public void initContentView() {
		setContentView(R.layout.myorder_info);
	}

	@Override
	public void initViews() {
		ivBack=(ImageView)findViewById(R.id.iv_back);
		payBtn=(Button)findViewById(R.id.paybtn);
		cnlBtn=(Button)findViewById(R.id.cancelbtn);
		goYKBtn=(Button)findViewById(R.id.btn_go_yueKe);
		payBackBtn=(Button)findViewById(R.id.btn_backMoney);
		
		paystate=(TextView)findViewById(R.id.paystate);
		price=(TextView)findViewById(R.id.price);
		orderid=(TextView)findViewById(R.id.orderid);
		tname=(TextView)findViewById(R.id.tname);
		cname=(TextView)findViewById(R.id.cname);
		studyTime=(TextView)findViewById(R.id.studytime);
		textView1=(TextView)findViewById(R.id.textView1);
	}

	@Override
	public void initLists() {
		ivBack.setOnClickListener(this);
		payBtn.setOnClickListener(this);
		cnlBtn.setOnClickListener(this);
		goYKBtn.setOnClickListener(this);
		payBackBtn.setOnClickListener(this);
	}

	@Override
	public void initDatas() {
		//获取订单数据
		Bundle bundle = getIntent().getExtras();
		orderInfo =(MyOrderInfo)bundle.getSerializable("MyOrderInfo");
		String status=bundle.getString("paystate");
		String tprice=bundle.getString("price");
		String orderid=bundle.getString("orderid");
		String tname=bundle.getString("tname");
		String cname=bundle.getString("cname");
		studytimes=bundle.getString("studytime");
		course_type=bundle.getInt("course_type");
		single_price=bundle.getFloat("singleprice");
		
		price.setText(tprice);
		this.orderid.setText(orderid);
		this.tname.setText(tname);
		this.cname.setText(cname);
		studyTime.setText(studytimes+"小时");
		
		boolean showbtn=false;
		// Status "0" is the only one that shows the pay and cancel buttons. The refund button
		// stays visible only for status "1", and unknown codes are shown as pending payment.
		if(MyOrderActivity.ORDER_STATUS_1.equals(status)){
			paystate.setText("待支付");
			showbtn=true;
			payBackBtn.setVisibility(View.GONE);
		}else if(MyOrderActivity.ORDER_STATUS_2.equals(status)){
			paystate.setText("已完成");
		}else if(MyOrderActivity.ORDER_STATUS_3.equals(status)){
			paystate.setText("已关闭");
			payBackBtn.setVisibility(View.GONE);
		}else{
			paystate.setText("待支付");
			payBackBtn.setVisibility(View.GONE);
		}
		
		if(showbtn){
			goYKBtn.setVisibility(View.GONE);
			payBtn.setVisibility(View.VISIBLE);
			cnlBtn.setVisibility(View.VISIBLE);
		}else{
			goYKBtn.setVisibility(View.VISIBLE);
			payBtn.setVisibility(View.GONE);
			cnlBtn.setVisibility(View.GONE);
		}
		//课程类型为3时显示提示文字，并隐藏约课按钮
		if(course_type==3){
			textView1.setVisibility(View.VISIBLE);
			textView1.setText(R.string.orderInfo_text);
			if(goYKBtn.getVisibility()==View.VISIBLE){
				goYKBtn.setVisibility(View.GONE);
			}
		}else{
			textView1.setText("");
			textView1.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onClick(View v) {
		if(v==ivBack){
			onBackPressed();
		}else if(v==payBtn){
			turnToPay();
		}else if(v==cnlBtn){
			cancelPay();
		}else if(v==goYKBtn){
			// This screen is finished, and so are the order list and study time screens when they
			// are registered with the application. Then MainActivity, which must be registered, is
			// switched to page 1.
			finish();
			if(mApplication.getActivity("MyOrderActivity") != null)
				mApplication.getActivity("MyOrderActivity").finish();
			if(mApplication.getActivity("MyStudyTimeActivity") != null)
				mApplication.getActivity("MyStudyTimeActivity").finish();
			
			((MainActivity)mApplication.getActivity("MainActivity")).onPageSelected(1);
			
		}else if(v==payBackBtn){
			Bundle bundle = new Bundle();
			// A new order object carries only what the refund screen needs: the study hours as
			// left_course, the single price as the price string, the displayed order id and the
			// course type.
			MyOrderInfo baoinfo=new MyOrderInfo();
			baoinfo.setLeft_course(studytimes);
			baoinfo.setPrice(String.valueOf(single_price));
			baoinfo.setOrder_id(orderid.getText().toString());
			baoinfo.setCourse_type(course_type);
			bundle.putSerializable("MyOrderInfo", baoinfo);
			startActivityNotFinish(PayBackActivity.class,bundle);
		}
	}
	
	/**
	 * 待支付，去支付
	 */
	public void turnToPay(){
		Bundle bundle = new Bundle();
		bundle.putSerializable("MyOrderInfo", orderInfo);
		startActivityNotFinish(PayOrderActivity.class,bundle);
	}
	
	/**
	 * 取消订单
	 */
	public void cancelPay(){
		// Cancelling needs both a user id and an order id, and the literal string "null" and the
		// empty string are both refused as missing values.
		final String tid=mApplication.getmUserInfo().getId();
		if("null".equals(tid)||"".equals(tid)){
			Toast.makeText(this, "请先登录",Toast.LENGTH_SHORT).show();
			return;
		}
		// The order id is taken from the text view filled in initDatas, not from orderInfo.
		final String orderid=this.orderid.getText().toString().trim();
		if("null".equals(orderid)||"".equals(orderid)){
			Toast.makeText(this, "订单编号有误",Toast.LENGTH_SHORT).show();
			return;
		}
		String title=mContext.getString(R.string.order_cancel);
		String canText=mContext.getString(R.string.order_cancel_text);
		String sureBtnTxt=mContext.getString(R.string.order_cancel_sure_text);
		String canBtnTxt=mContext.getString(R.string.order_cancel_cancel_text);
		AlertDialog.Builder dialog=new AlertDialog.Builder(mContext);
		dialog.setTitle(title)
		.setIcon(android.R.drawable.ic_dialog_info)
		.setMessage(canText)
		.setPositiveButton(sureBtnTxt, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The cancel request is sent only after the user confirms, and onNetworkResoult
				// handles code 676 for this screen.
				UserBiz.getInstance(mContext).cancelOrder(orderid, tid);
				System.out.println("confirm");
				
			}
		})
		.setNegativeButton(canBtnTxt, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				
			}
		})
		.create()
		.show();
	}
	
	
	@Override
	public void onNetworkResoult(Controls.ConnectState result, int control, String resoult) {
		UserBiz.getInstance(this).closeProgressDialog();
		if (result == Controls.ConnectState.Failure) {
			Toast.makeText(this, "请求失败", Toast.LENGTH_SHORT).show();
		} else {
			switch (control) {
			case 676:
				// Bad JSON or a missing msg key is only logged, and the navigation below runs
				// anyway.
				try {
					JSONObject json = new JSONObject(resoult);
					String msg=json.getString("msg");
					Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				} 
				// 跳转到我的订单一级页面
				int index = 0;
				Bundle bundle = new Bundle();
				bundle.putInt("index", index);
				// The order list must still be registered with the application. It is finished and
				// a new one is started with index 0, so it shows the first tab.
				mApplication.getActivity("MyOrderActivity").finish();
				startActivity(MyOrderActivity.class,bundle);
				break;
			}
		}
	}
	
	
	
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UserBiz.getInstance(MyOrderInfoActivity.this).closeBiz();
	}
	
}
