/*
 * Pays one order through the WeChat SDK. initDatas reads the order from the launching intent,
 * fills the summary views and registers the app with WeChat. A click on the pay button signs a
 * PayReq and sends it. onNewIntent passes the returned intent to handleIntent, which calls onResp.
 * On success the order is updated, recorded as new and opened in the order detail screen, which
 * replaces this one.
 */
package com.vellabex.app.activity.fragment.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.db.NewNoticeManage;
import com.vellabex.app.info.OrderListsInfo;
import com.vellabex.app.utils.Run;
import com.vellabex.app.wxapi.simcpux.Constants;

import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Random;

/**
 * 订单支付: shows the order of extra "OrderListsInfo" and pays it with WeChat. WeChat's answer
 * comes back to the host activity as a new intent.
 */
public class PayOrderFragment extends BaseFragment implements View.OnClickListener, IWXAPIEventHandler {

	private TextView orderidTV, tnameTV, cnameTV, studyTimeTV, priceTV, payStateTV;
	private Button wxPayBtn;
	private OrderListsInfo orderInfo;
	private IWXAPI mWXAPI;

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_pay_order);
		getActionBar().setTitle("订单支付");
		return false;
	}

	@Override
	public void initViews() {
		orderidTV = (TextView) findViewById(R.id.tv_pay_orderid);
		tnameTV = (TextView) findViewById(R.id.tv_pay_tname);
		cnameTV = (TextView) findViewById(R.id.tv_pay_cname);
		studyTimeTV = (TextView) findViewById(R.id.tv_pay_studytime);
		priceTV = (TextView) findViewById(R.id.tv_pay_price);
		payStateTV = (TextView) findViewById(R.id.tv_pay_state);
		wxPayBtn = (Button) findViewById(R.id.btn_pay_wx);
	}

	@Override
	public void initLists() {
		wxPayBtn.setOnClickListener(this);
	}

	@Override
	public void initDatas() {
		orderInfo = (OrderListsInfo) mActivity.getIntent().getExtras().getSerializable("OrderListsInfo");
		orderidTV.setText(orderInfo.getOrder_id());
		tnameTV.setText(orderInfo.getRealname());
		cnameTV.setText(orderInfo.getLesson_name());
		studyTimeTV.setText("X" + orderInfo.getStudy_time());
		priceTV.setText("订单金额：" + orderInfo.getPrice());
		// Created here because onClick and onNewIntent both use mWXAPI, so neither may run before
		// initDatas.
		mWXAPI = WXAPIFactory.createWXAPI(mActivity, Constants.APP_ID);
		mWXAPI.registerApp(Constants.APP_ID);
	}

	@Override
	public void onClick(View view) {
		if (view == wxPayBtn) {
			// The state text is set before sending, and it stays if sendReq accepts the request
			// and no answer has come back yet.
			payStateTV.setText(R.string.getting_prepayid);
			// false: WeChat did not take the request, so nothing was paid.
			if (!mWXAPI.sendReq(genPayReq())) {
				payStateTV.setText("支付未完成，请稍后再试");
			}
		}
	}

	/**
	 * 微信支付请求, signed with the merchant key. The order number stands for the prepay id.
	 */
	private PayReq genPayReq() {
		PayReq req = new PayReq();
		req.appId = Constants.APP_ID;
		req.partnerId = Constants.MCH_ID;
		req.prepayId = orderInfo.getOrder_id();
		req.packageValue = "Sign=WXPay";
		// The nonce is the hex MD5 of a random number from 0 to 9999, so it is always 32
		// characters. The timestamp is in whole seconds.
		req.nonceStr = md5(String.valueOf(new Random().nextInt(10000)));
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// Parameters in name order, then the key.
		String content = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
				+ "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
				+ "&key=" + Constants.API_KEY;
		// The signature is the upper-case form of the 32-character hex digest of the whole string,
		// key included.
		req.sign = md5(content).toUpperCase();
		return req;
	}

	/**
	 * Hex-encodes the MD5 of the UTF-8 bytes, two lower-case digits per byte. %02x keeps a leading
	 * zero, so byte 0x0a becomes "0a", and 16 bytes give 32 characters. Checked exceptions are
	 * rethrown unchecked.
	 */
	private static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public boolean onNewIntent(Intent intent) {
		// WeChat's answer is handled here and this screen stays.
		mWXAPI.handleIntent(intent, this);
		return true;
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Any code other than ERR_OK, including a cancel by the user, leaves the order as it was
		// and keeps this screen for another try.
		if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
			payStateTV.setText("支付未完成，请稍后再试");
			return;
		}
		// Paid: the order is shown as completed, as after a free order.
		Run.doToast(mActivity, "支付成功");
		NewNoticeManage.getInstance().putNewOrderId(orderInfo.getOrder_id());
		orderInfo.setStatus("1");
		// Price and study time must both parse as numbers. For example, "100" over "3" gives
		// 33.333…, which DecimalFormat "0.00" turns into "33.33", so the stored single price is
		// 33.33.
		double total = Double.parseDouble(orderInfo.getPrice());
		double courseNum = Double.parseDouble(orderInfo.getStudy_time());
		orderInfo.setSingle_price(Double.parseDouble(new DecimalFormat("0.00").format(total / courseNum)));
		Bundle bundle = new Bundle();
		bundle.putSerializable("OrderListsInfo", orderInfo);
		// The updated order and this true flag are what the detail screen receives.
		bundle.putBoolean("isPayOrderOkIn", true);
		startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_ORDER_DATEIL, bundle));
		// Finishing after the start keeps the pay screen out of the back stack.
		finish();
	}
}
