/*
 * Wallet menu screen. The back icon removes the hosting activity through the application, the
 * coupon button opens the coupon list, and the bank card and cash-out buttons only show an
 * under-construction toast.
 */
package com.pritera.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.vellabex.app.R;
import com.pritera.base.BaseFragment;
import com.pritera.view.MyDiscountCouponActivity;

public class MyMoneyPagFragment extends BaseFragment {

	private ImageView ivBack;
	private Button btnDiscountCoupon, btnBankCard, btnCash;

	@Override
	public View initContentView(LayoutInflater mInflater) {
		return mInflater.inflate(R.layout.fragment_mymoneypag, null);
	}

	// 初始化控件
	@Override
	public void initViews(View view) {
		ivBack = (ImageView) view.findViewById(R.id.iv_back);
		btnDiscountCoupon = (Button) view
				.findViewById(R.id.btn_myDiscountCoupon);
		btnBankCard = (Button) view.findViewById(R.id.btn_myBankCard);
		btnCash = (Button) view.findViewById(R.id.btn_tiXian);
	}

	// 初始化数据源
	@Override
	public void initDatas() {

	}

	// 初始控件监听器
	@Override
	public void initLists() {
		// Each button routes to this fragment's onClick, which tells them apart by comparing the
		// clicked view by reference.
		ivBack.setOnClickListener(this);
		btnDiscountCoupon.setOnClickListener(this);
		btnBankCard.setOnClickListener(this);
		btnCash.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == ivBack) {
			mApplication.removeActivity(getActivity());
		} else if (v == btnDiscountCoupon) { // 我的优惠券
			startActivityNotFinish(MyDiscountCouponActivity.class);
		} else if (v == btnBankCard) { // 我的银行卡
			toToast("功能建设中。。");
		} else if (v == btnCash) { // 提现
			toToast("功能建设中。。");
		}
	}
}
