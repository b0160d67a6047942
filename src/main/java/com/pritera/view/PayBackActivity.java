/*
 * Lets a signed-in user ask for a refund of course hours on an order that arrives in the launching
 * Intent under the extra "MyOrderInfo". initDatas reads that order and uses the views that
 * initViews found. For course type 1 the user picks a count with the minus and plus buttons, and
 * the refund shown is count times unit price. Other types always send every remaining hour and
 * show the order price. commitComment checks the input, sends it through UserBiz.payBack, and
 * onNetworkResoult handles the reply under control code 851.
 */
package com.pritera.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.vellabex.app.R;
import com.pritera.base.BaseActivity;
import com.pritera.biz.UserBiz;
import com.pritera.control.Controls;
import com.pritera.info.MyOrderInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请退课
 */
public class PayBackActivity extends BaseActivity {

	/** 标题返回 */
	private ImageView ivBack;
	/**
	 * minproc and addproc step the refund count down and up, and comsubmit sends the request.
	 */
	private Button comsubmit, minproc, addproc;
	// 退课时
	private TextView backnum;
	// 退款总价
	private TextView payprice;
	// 单选按钮
	private RadioButton paybacktype;
	// 单价
	private float price;
	// 最大退课时
	private int totalcourse;
	// 退课时
	private int coursenum;
	// 多选框
	private CheckBox paybackreason1, paybackreason2, paybackreason3,
			paybackreason4, paybackreason5;
	// 内容
	private EditText contents;
	private MyOrderInfo myOrderInfo;
	private int courseType;
	/**
	 * Kept as a string and parsed again in commitComment for orders that are not type 1.
	 */
	private String left_course;
	// 正常
	private LinearLayout linearNormal;
	private TextView tvMsg;

	@Override
	public void initContentView() {
		setContentView(R.layout.payback_view);
	}

	@Override
	public void initViews() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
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

		// 退课时
		coursenum = 0;

		// 最大退课时
		totalcourse = 0;

		// All three counters start at zero until initDatas loads the real limits from the order.
		price = 0;


	}

	@Override
	public void initLists() {

		ivBack.setOnClickListener(this);
		comsubmit.setOnClickListener(this);
		paybacktype.setOnClickListener(this);
		minproc.setOnClickListener(this);
		addproc.setOnClickListener(this);
	}

	@Override
	public void initDatas() {

		// Throws if the extra is missing, and Integer.parseInt below throws NumberFormatException
		// if the remaining-hours string is not numeric.
		myOrderInfo = (MyOrderInfo) this.getIntent().getExtras()
				.getSerializable("MyOrderInfo");

		totalcourse = Integer.parseInt(myOrderInfo.getLeft_course());
		price = Float.valueOf(myOrderInfo.getPrice());
		courseType = myOrderInfo.getCourse_type();
		left_course = myOrderInfo.getLeft_course();
		// Only type 1 shows the count picker, and every other type shows the fixed message
		// instead.
		if (courseType == 1) {
			linearNormal.setVisibility(View.VISIBLE);
			tvMsg.setVisibility(View.GONE);
			tvMsg.setText("");
		} else {
			linearNormal.setVisibility(View.GONE);
			tvMsg.setVisibility(View.VISIBLE);
			tvMsg.setText(R.string.PayBack_text);
			// The "0.00" pattern always prints two decimals, so 12.5 becomes "12.50".
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			payprice.setText(decimalFormat.format(price));
		}

	}

	@Override
	public void onClick(View v) {

		if (v == ivBack) {
			onBackPressed();
		} else if (v == comsubmit) {
			this.commitComment();
		} else if (v == minproc) {
			// Zero is the floor, so pressing minus at zero does nothing.
			if (coursenum > 0) {
				coursenum = coursenum - 1;
				backnum.setText(String.valueOf(coursenum));

				DecimalFormat decimalFormat = new DecimalFormat("0.00");
				// With coursenum 3 and price 12.5, this shows 37.5 formatted as "37.50".
				payprice.setText(decimalFormat.format(coursenum * price));
			}
		} else if (v == addproc) {
			// Remaining hours are the ceiling, and at the ceiling the user gets a toast with the
			// maximum instead of an increment.
			if (coursenum < totalcourse) {
				coursenum = coursenum + 1;
				backnum.setText(String.valueOf(coursenum));

				DecimalFormat decimalFormat = new DecimalFormat("0.00");
				payprice.setText(decimalFormat.format(coursenum * price));
			} else {
				Toast.makeText(this, "可退最大课时为 " + totalcourse,
						Toast.LENGTH_LONG).show();
			}
		}

	}

	/**
	 * 申请退课
	 */
	public void commitComment() {
		// 退课时必须大于零
		if (courseType == 1) {
			// Type 1 checks the count the user chose, while other types check the remaining hours
			// from the order.
			if (coursenum <= 0) {
				toToast("退款课时必须大于零");
				return;
			}
		} else {
			if (Integer.parseInt(left_course) <= 0) {
				toToast("退款课时必须大于零");
				return;
			}
		}

		// Checks run in order and stop at the first failure: the refund method must be ticked, and
		// a reason is required only when the text box is also empty.
		if (paybacktype.isChecked() == false) {
			toToast("请选择一种退款方式");
		} else if (paybackreason1.isChecked() == false
				&& paybackreason2.isChecked() == false
				&& paybackreason3.isChecked() == false
				&& paybackreason4.isChecked() == false
				&& paybackreason5.isChecked() == false
				&& ("null".equals(contents.getText().toString())
				|| " ".equals(contents.getText().toString()) || ""
				.equals(contents.getText().toString()))) {
			toToast("请至少选择一个退款原因");// 多选框可以多选
		} else {
			// Holds the numbers 1 to 5 of the ticked reasons, in box order.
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

			// Without a logged-in user, the login screen opens, nothing is sent, and this screen
			// stays.
			if (mApplication.getUserInfo() == null) {
				this.startActivityNotFinish(LoginActivity.class);
			} else {
				if (myOrderInfo.getOrder_id() != null) {
					// Ticking reasons 1 and 3 builds "1,3,", which keeps the trailing comma.
					StringBuffer tmpstr = new StringBuffer();
					if (checklist.size() > 0) {
						for (int i = 0; i < checklist.size(); i++) {
							tmpstr.append(checklist.get(i));
							tmpstr.append(",");
						}
					}

					// Type 1 sends the chosen count, and other types send all remaining hours.
					if (courseType == 1) {
						UserBiz.getInstance(mContext).payBack(
								mApplication.getUserInfo().getId(),
								myOrderInfo.getOrder_id(), coursenum, 2,
								tmpstr.toString(),
								contents.getText().toString().trim());
					} else {
						UserBiz.getInstance(mContext).payBack(
								mApplication.getUserInfo().getId(),
								myOrderInfo.getOrder_id(),
								Integer.parseInt(left_course), 2,
								tmpstr.toString(),
								contents.getText().toString().trim());
					}

				}
			}
		}
	}

	@Override
	public void onNetworkResoult(Controls.ConnectState cs, int control,
								 String resoult) {
		// The progress dialog is closed before the result is checked, so it goes away on failure
		// too.
		UserBiz.getInstance(this).closeProgressDialog();
		if (cs == Controls.ConnectState.Failure) {
			// On failure the screen stays open so the user can retry.
			toToast("请求失败");
		} else {
			switch (control) {
				// 退课结果
				case 851:
					try {
						// If the reply is not JSON or has no "msg" field, only the stack trace is
						// printed, and the screen still closes below.
						JSONObject json = new JSONObject(resoult);
						String msg = json.getString("msg");
						Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					onBackPressed();
					break;
			}
		}
	}

}
