/*
 * Lists the user's coupons and lets them add one by code. firstPreLoadData requests all coupons
 * for the cached user id. The reply either fills the adapter and shows the list, or hides the list
 * and shows the empty layout. The right action-bar button opens a dialog for entering a code, and
 * a successful add requests the whole coupon list again.
 */
package com.vellabex.app.activity.fragment.center;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellabex.app.R;
import com.vellabex.app.activity.adapter.MyDiscountListViewAdapter;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.info.CouponInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;

import java.util.List;

public class MyDiscountCouponFragment extends BaseFragment {
	private ListView listview;
	private UserACache mUserACache;
	private MyDiscountListViewAdapter adapter;
	/**
	 * Last coupon list parsed from a successful reply.
	 */
	private List<CouponInfo> parseArray;

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.fragment_my_discountcoupon);
		getActionBar().setTitle("我的优惠券");
		getActionBar().setRightButtonText("添加");
		return true;
	}

	@Override
	public void initViews() {
		listview = (ListView) findViewById(R.id.listView1);

	}

	@Override
	public void initDatas() {
		mUserACache = UserACache.getInstance();
		adapter = new MyDiscountListViewAdapter(mActivity);
		listview.setAdapter(adapter);
	}

	@Override
	public void firstPreLoadData() {
		// Uses mUserACache, so initDatas must have run before this.
		RequestAllCoupons(mUserACache.getId());

	}

	private void RequestAllCoupons(String id) {
		HttpBizHelder.getInstance(mActivity).doGetAllCoupons(id, new JsonCallBack() {

			@Override
			public void onSuccess(String jsonResult) {
				JSONObject jsonObject = JSON.parseObject(jsonResult);
				if (jsonObject != null && jsonObject.getBoolean("success")) {
					String obj = jsonObject.getString("obj");
					parseArray = JSON.parseArray(obj, CouponInfo.class);
					if (parseArray.size() > 0) {
						findViewById(R.id.layout_null_view).setVisibility(View.GONE);
						listview.setVisibility(View.VISIBLE);
						adapter.addData(parseArray);
					} else {
						listview.setVisibility(View.GONE);
						findViewById(R.id.layout_null_view).setVisibility(View.VISIBLE);
					}

				} else {
					// A false success flag shows the server's msg; an unparsable or empty reply
					// shows nothing.
					if (jsonObject != null) Run.doToast(mActivity, jsonObject.getString("msg"));
				}

				// Runs whatever the outcome, so the preload finishes even when the request reports
				// failure.
				notifyPreLoadComplete();
			}

		});
	}

	@Override
	public void onRightLayoutClick(View view) {
		showAddCouponsDialog();
	}

	private void showAddCouponsDialog() {
		final View view = View.inflate(mActivity, R.layout.dialog_add_discount_coupon, null);
		final AlertDialog dialog = new AlertDialog.Builder(mActivity).setView(view).show();

		final EditText etCode = (EditText) view.findViewById(R.id.editText1);
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		Button btnOK = (Button) view.findViewById(R.id.btn_ok);

		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String code = etCode.getText().toString().trim();
				// A blank or whitespace-only code keeps the dialog open and marks the field with
				// an error.
				if (TextUtils.isEmpty(code)) {
					etCode.setError("优惠券码不能为空");
				} else {
					// When the user is not logged in, the dialog still closes but no request is
					// sent.
					if (mUserACache.isLogin()) {
						SendAddCoupons(mUserACache.getId(), code);
					}
					dialog.cancel();
				}

			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		dialog.getWindow().setWindowAnimations(R.style.PublicDialogStyle);
	}

	private void SendAddCoupons(String id, String code) {
		HttpBizHelder.getInstanceForDialog(mActivity).doAddCoupons(id, code, new JsonCallBack() {

			@Override
			public void onSuccess(String jsonResult) {
				JSONObject jsonObject = JSON.parseObject(jsonResult);
				if (jsonObject != null && jsonObject.getBoolean("success")) {
					Run.doToast(mActivity, "添加优惠券成功");
					// Requests the full list again so the new coupon appears.
					RequestAllCoupons(mUserACache.getId());
				} else {
					if (jsonObject != null) Run.doToast(mActivity, jsonObject.getString("msg"));

				}

			}
		});
	}

}
