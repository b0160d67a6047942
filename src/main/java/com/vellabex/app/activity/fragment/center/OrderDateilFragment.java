/*
 * Shows one order, read from the hosting activity's intent extras, and offers the actions that fit
 * its status. firstPreLoadData fills the text views and decides which buttons appear, so it
 * depends on initViews having found them. A pending order gets pay and cancel buttons, other
 * orders get the go-to-booking button, and the right refund button is hidden unless the status is
 * "1". Paying forwards the order to the payment screen, and cancelling asks for confirmation and
 * returns a result to the caller. Refund builds a reduced order for the refund screen, and when
 * opened with isPayOrderOkIn, leaving returns to the main tab activity.
 */
package com.vellabex.app.activity.fragment.center;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.MainTabActivity;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.info.OrderListsInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;

/**
 * 
 * @ClassName: OrderDateilFragment
 * @Description:订单详情
 *
 */
public class OrderDateilFragment extends BaseFragment implements View.OnClickListener {
	private Button payBtn, cnlBtn, goYKBtn;
	private RadioButton paystate;
	private TextView price;
	private TextView orderidTV;
	private TextView tnameTV;
	private TextView cnameTV;
	private TextView studyTime;
	private TextView textView1;
	/**
	 * Order read from the intent in firstPreLoadData; while it is null, turnToPay does nothing.
	 */
	private OrderListsInfo orderInfo;
	/**
	 * These three values are kept from the order for the refund request built in
	 * onRightLayoutClick.
	 */
	private String studytimes;
	private int course_type;
	private double single_price;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setTitle("订单详情");
		getActionBar().setRightButtonText("退款");
	}

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.fragment_order_dateil);
		
		return true;
	}

	@Override
	public void firstPreLoadData() {

		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Expects the intent to carry extras. If the order itself is absent, the views
				// stay empty but the preload still completes.
				OrderListsInfo order = (OrderListsInfo) mActivity.getIntent().getExtras().getSerializable("OrderListsInfo");
				orderInfo = order;
				if (orderInfo != null) {
					String state = orderInfo.getStatus();
					String tprice = orderInfo.getPrice();
					String orderid = orderInfo.getOrder_id();
					String tname = orderInfo.getRealname();
					String cname = orderInfo.getLesson_name();
					studytimes = orderInfo.getStudy_time();
					course_type = orderInfo.getCourse_type();
					single_price = orderInfo.getSingle_price();
					price.setText("订单金额：" + tprice);
					orderidTV.setText(orderid);
					tnameTV.setText(tname);
					cnameTV.setText(cname);
					// For example, a study_time of "5" is shown as "X5".
					studyTime.setText("X" + studytimes);
					boolean showbtn = false;
					if ("0".equals(state)) {
						paystate.setText("待支付");
						paystate.setChecked(false);
						showbtn = true;
						 getActionBar().setShowRightLayout(false);
					} else if ("1".equals(state)) {
						paystate.setText("已完成");
						paystate.setChecked(true);
					} else if ("2".equals(state)) {
						paystate.setText("已关闭");
						paystate.setChecked(false);
						 getActionBar().setShowRightLayout(false);
					} else {
						paystate.setText("待支付");
						paystate.setChecked(false);
						 getActionBar().setShowRightLayout(false);
					}
					if (showbtn) {
						goYKBtn.setVisibility(View.GONE);
						payBtn.setVisibility(View.VISIBLE);
						cnlBtn.setVisibility(View.VISIBLE);
					} else {
						goYKBtn.setVisibility(View.VISIBLE);
						payBtn.setVisibility(View.GONE);
						cnlBtn.setVisibility(View.GONE);
					}
					// Course type 3 shows the order note and hides the booking button whatever the
					// status.
					if (course_type == 3) {
						textView1.setVisibility(View.VISIBLE);
						textView1.setText(R.string.orderInfo_text);
						if(goYKBtn.getVisibility()==View.VISIBLE){
							goYKBtn.setVisibility(View.GONE);
						}
					} else {
						textView1.setText("");
						textView1.setVisibility(View.GONE);
					}
				}
				notifyPreLoadComplete();
			}
		});
	}

	@Override
	public void initViews() {
		payBtn = (Button) findViewById(R.id.paybtn);
		cnlBtn = (Button) findViewById(R.id.cancelbtn);
		goYKBtn = (Button) findViewById(R.id.btn_go_yueKe);
		paystate = (RadioButton) findViewById(R.id.rab_paystate);
		price = (TextView) findViewById(R.id.price);
		orderidTV = (TextView) findViewById(R.id.orderid);
		tnameTV = (TextView) findViewById(R.id.tname);
		cnameTV = (TextView) findViewById(R.id.cname);
		studyTime = (TextView) findViewById(R.id.studytime);
		textView1 = (TextView) findViewById(R.id.textView1);
	}

	@Override
	public void initLists() {
		payBtn.setOnClickListener(this);
		cnlBtn.setOnClickListener(this);
		goYKBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == payBtn) {
			turnToPay();
		} else if (view == cnlBtn) {
			cancelPay();
		} else if (view == goYKBtn) {
			Bundle mBundle = new Bundle();
			mBundle.putBoolean("ShowTitleBar", true);
			Intent mIntent = Run.doAgentIntent(mActivity, Agent.FRAGMENT_COUSE_YUE_KE, mBundle);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mIntent);
		}
	}

	@Override
	public void onLeftLayoutClick(View view) {
		// Expects arguments to be set. When the flag is true, the main tab activity is started
		// with FLAG_ACTIVITY_CLEAR_TOP before the normal back handling.
		if (getArguments().getBoolean("isPayOrderOkIn", false)) {
			Intent mIntent = new Intent(mActivity, MainTabActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mIntent);
		}
		super.onLeftLayoutClick(view);
	}

	@Override
	public void onRightLayoutClick(View view) {
		
		// Acts only when the right layout is visible, which the status check in firstPreLoadData
		// controls.
		if(view.isShown()){
			Bundle bundle = new Bundle();
			OrderListsInfo baoinfo = new OrderListsInfo();
			// studytimes must be a decimal integer string for parseInt. For example, "4" becomes a
			// left_course of 4, sent together with the single price rather than the order total.
			baoinfo.setLeft_course(Integer.parseInt(studytimes));
			baoinfo.setPrice(String.valueOf(single_price));
			// The order id is taken from the displayed text.
			baoinfo.setOrder_id(orderidTV.getText().toString());
			baoinfo.setCourse_type(course_type);
			if (baoinfo != null) {
				bundle.putSerializable("OrderListsInfo", baoinfo);
				startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_PAY_BACK, bundle));
			}
		}
	}

	/**
	 * 转到支付界面
	 */
	public void turnToPay() {
		if (orderInfo != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("OrderListsInfo", orderInfo);
			startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_PAY_ORDER, bundle));
		}
	}

	/**
	 * 关闭订单
	 */
	public void cancelPay() {
		final String tid = UserACache.getInstance().getId();
		final String orderid = orderidTV.getText().toString().trim();
		String title = mActivity.getString(R.string.order_cancel);
		String canText = mActivity.getString(R.string.order_cancel_text);
		String sureBtnTxt = mActivity.getString(R.string.order_cancel_sure_text);
		String canBtnTxt = mActivity.getString(R.string.order_cancel_cancel_text);
		android.app.AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
		dialog.setTitle(title).setIcon(android.R.drawable.ic_dialog_info).setMessage(canText).setPositiveButton(sureBtnTxt, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(final DialogInterface dialog, int which) {
				// The request runs only after the user confirms, using the ids captured before the
				// dialog opened.
				HttpBizHelder.getInstanceForDialog(mActivity).doCancelOrder(orderid, tid, new JsonCallBack() {
					
					@Override
					public void onSuccess(String jsonResult) {
						JSONObject mJsonObject = JSON.parseObject(jsonResult);
						// On success the caller receives RESULT_OK with OrderStatue "3" and this
						// screen finishes; the server's msg is shown either way.
						if (mJsonObject.getBoolean("success")) {
							Intent mIntent = new Intent();
							mIntent.putExtra("OrderStatue", "3");
							mActivity.setResult(Activity.RESULT_OK, mIntent);
							finish();
						}
						Run.doToast(mActivity, mJsonObject.getString("msg"));
						dialog.cancel();
					}
				});
			}
		}).setNegativeButton(canBtnTxt, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();

			}
		}).create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key with isPayOrderOkIn set reroutes to the main tab activity; the base
		// handling still runs afterwards in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK && getArguments().getBoolean("isPayOrderOkIn", false)) {
			Intent mIntent = new Intent(mActivity, MainTabActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mIntent);
		}
		return super.onKeyDown(keyCode, event);
	}
}
