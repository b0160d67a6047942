/*
 * Lets the user ask for a refund on the order that the host activity's intent carries as
 * "OrderListsInfo", and sends it through HttpBizHelder.doPayBack. initViews binds the widgets and
 * zeroes the counters. initDatas, which dereferences those widgets and so must run after
 * initViews, then loads totalcourse, price and courseType from the order and picks which panel
 * shows. initLists routes the buttons to onClick. For course type 1 the user picks a lesson count
 * with the minus and plus buttons; other types refund every remaining lesson. commitComment
 * validates the count, refund method and reasons before posting.
 */
package com.vellabex.app.activity.fragment.center;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.info.OrderListsInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PayBackFragment extends BaseFragment implements OnClickListener {

	private UserACache mUserACache;

	private EditText contents;

	private LinearLayout linearNormal;
	private TextView tvMsg;

	private Button comsubmit, minproc, addproc;

	private TextView backnum, payprice;

	private RadioButton paybacktype;

	private CheckBox paybackreason1, paybackreason2, paybackreason3,
			paybackreason4, paybackreason5;

	/**
	 * coursenum is the count chosen with the counter and stays between 0 and totalcourse.
	 * totalcourse holds the order's remaining lessons.
	 */
	private int coursenum, totalcourse, courseType;
	/**
	 * Order price: for course type 1 the counter shows it times coursenum, and for other types it
	 * is shown alone.
	 */
	private float price;
	private OrderListsInfo myOrderInfo;

	/**
	 * Remaining lessons kept as text and parsed back in commitComment; it always parses because it
	 * comes from String.valueOf of an int.
	 */
	private String left_course;

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		setContentView(R.layout.fragment_pay_back);
		getActionBar().setTitle("退款");

		return false;
	}

	@Override
	public void initDatas() {
		mUserACache = UserACache.getInstance();

		// getExtras() and the serializable extra must both be present, or the dereferences below
		// fail.
		myOrderInfo = (OrderListsInfo) mActivity.getIntent().getExtras()
				.getSerializable("OrderListsInfo");
		totalcourse = myOrderInfo.getLeft_course();
		price = Float.valueOf(myOrderInfo.getPrice());
		courseType = myOrderInfo.getCourse_type();
		left_course = String.valueOf(myOrderInfo.getLeft_course());
		// Type 1 shows the counter panel. Any other type hides it, shows the message and shows the
		// full order price, because the whole remainder is refunded.
		if (courseType == 1) {
			linearNormal.setVisibility(View.VISIBLE);
			tvMsg.setVisibility(View.GONE);
			tvMsg.setText("");
		} else {
			linearNormal.setVisibility(View.GONE);
			tvMsg.setVisibility(View.VISIBLE);
			tvMsg.setText(R.string.PayBack_text);
			// Two fixed decimals, e.g. 120 becomes "120.00".
			DecimalFormat formater = new DecimalFormat("0.00");
			payprice.setText(formater.format(price));
		}

	}

	@Override
	public void initViews() {


		linearNormal = (LinearLayout) findViewById(R.id.linear_normal);
		tvMsg = (TextView) findViewById(R.id.tvMsg);

		comsubmit = (Button) findViewById(R.id.payback_submit);

		minproc = (Button) findViewById(R.id.minproc);
		addproc = (Button) findViewById(R.id.addproc);

		backnum = (TextView) findViewById(R.id.backnum);
		payprice = (TextView) findViewById(R.id.payprice);

		paybacktype = (RadioButton) findViewById(R.id.paybacktype);

		contents = (EditText) findViewById(R.id.tvCWJ);

		paybackreason1 = (CheckBox) findViewById(R.id.paybackreason1);
		paybackreason2 = (CheckBox) findViewById(R.id.paybackreason2);
		paybackreason3 = (CheckBox) findViewById(R.id.paybackreason3);
		paybackreason4 = (CheckBox) findViewById(R.id.paybackreason4);
		paybackreason5 = (CheckBox) findViewById(R.id.paybackreason5);

		// These start at zero here; initDatas then overwrites totalcourse and price from the
		// order, so the counter starts at 0.
		coursenum = 0;
		totalcourse = 0;
		price = (float) 0.00;
	}

	@Override
	public void initLists() {
		comsubmit.setOnClickListener(this);
		paybacktype.setOnClickListener(this);
		minproc.setOnClickListener(this);
		addproc.setOnClickListener(this);

	}

	public void commitComment() {

		// Type 1 checks the count picked on the counter; other types check the order's remaining
		// lessons instead.
		if (courseType == 1) {
			if (coursenum <= 0) {
				Run.doToast(mActivity, "退款课时必须大于零");
				return;
			}
		} else {
			if (Integer.parseInt(left_course) <= 0) {
				Run.doToast(mActivity, "退款课时必须大于零");
				return;
			}
		}

		// The single refund-method radio button must be ticked, or only the toast below is shown.
		if (paybacktype.isChecked()) {

			// no reason ticked and no text entered
			if (!paybackreason1.isChecked() && !paybackreason2.isChecked()
					&& !paybackreason3.isChecked() && !paybackreason4.isChecked()
					&& !paybackreason5.isChecked()
					&& ("null".equals(contents.getText().toString())
							|| " ".equals(contents.getText().toString())
							|| "".equals(contents.getText().toString().trim()))) {
				// This is reached only when no box is ticked and the text is blank or "null".
				Run.doToast(mActivity, "请至少选择一个退款原因");
			} else {
				// 退款原因
				ArrayList<Integer> checklist = new ArrayList<Integer>();
				if (paybackreason1.isChecked()) {
					checklist.add(1);
				}
				if (paybackreason2.isChecked()) {
					checklist.add(2);
				}
				if (paybackreason3.isChecked()) {
					checklist.add(3);
				}
				if (paybackreason4.isChecked()) {
					checklist.add(4);
				}
				if (paybackreason5.isChecked()) {
					checklist.add(5);
				}

				// A logged-out user is sent to the login screen and nothing is posted; the request
				// has to be submitted again after login.
				if (!mUserACache.isLogin()) {
					startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_USER_LOGIN));
				} else if (myOrderInfo.getOrder_id() != null) {

					// Reasons are joined with a trailing comma, e.g. boxes 1 and 3 give "1,3,".
					// The string is empty when no box is ticked but text was entered.
					StringBuffer tmpstr = new StringBuffer();
					if (checklist.size() > 0) {

						for (int i = 0; i < checklist.size(); i++) {
							tmpstr.append(checklist.get(i));

							tmpstr.append(",");

						}

					}

					// The two branches differ only in the count sent: the chosen coursenum for
					// type 1, or all remaining lessons otherwise.
					if (courseType == 1) {


						HttpBizHelder.getInstanceForDialog(mActivity)
								.doPayBack(mUserACache.getId(),
										myOrderInfo.getOrder_id(),
										coursenum, 2, tmpstr.toString(),
										contents.getText().toString().trim(),
										new JsonCallBack() {

											/**
											 * 服务器返回的数据
											 *
											 * @param jsonResult
											 */
											@Override
											public void onSuccess(
													String jsonResult) {
												JSONObject mJsonObject = JSON
														.parseObject(jsonResult);

												// On success the activity closes. The server's msg
												// is toasted in either case.
												if (mJsonObject
														.getBoolean("success")) {
													mActivity.finish();

												}

												Run.doToast(mActivity,
														mJsonObject
																.getString("msg"));

											}

										});

					} else {


						HttpBizHelder.getInstanceForDialog(mActivity)
								.doPayBack(mUserACache.getId(),
										myOrderInfo.getOrder_id(),
										Integer.parseInt(left_course), 2, tmpstr.toString(),
										contents.getText().toString().trim(),
										new JsonCallBack() {

											@Override
											public void onSuccess(
													String jsonResult) {
												// Same handling as the type 1 callback: finish on
												// success, then show msg.
												JSONObject mJsonObject = JSON
														.parseObject(jsonResult);

												if (mJsonObject
														.getBoolean("success")) {
													mActivity.finish();

												}

												Run.doToast(mActivity,
														mJsonObject
																.getString("msg"));

											}

										});

					}

				}

			}

		} else {
			Run.doToast(mActivity, "请选择一种退款方式");
		}

	}

	@Override
	public void onClick(View v) {
		if (v == comsubmit) {

			commitComment();

		} else if (v == minproc) {

			// Stops at zero. The price is recomputed from the new count, e.g. 3 lessons at 50.5
			// shows "151.50".
			if (coursenum > 0) {
				coursenum--;
				backnum.setText(String.valueOf(coursenum));

				DecimalFormat formater = new DecimalFormat("0.00");
				payprice.setText(formater.format(coursenum * price));

			}

		} else if (v == addproc) {

			// The upper bound is the order's remaining lessons. At the limit the toast shows that
			// maximum; an order with 0 left shows 0 and the count never rises.
			if (coursenum < totalcourse) {
				coursenum++;
				backnum.setText(String.valueOf(coursenum));

				DecimalFormat formater = new DecimalFormat("0.00");
				payprice.setText(formater.format(coursenum * price));
			} else {
				Run.doToast(mActivity, "可退最大课时为 " + totalcourse);
			}

		}
	}

}
