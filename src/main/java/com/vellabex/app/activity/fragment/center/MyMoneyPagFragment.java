/*
 * Shows the wallet screen with a bank card button and a cash button, both of which only show the
 * same under-construction toast. initViews finds the buttons and initLists attaches this fragment
 * as their click listener.
 */
package com.vellabex.app.activity.fragment.center;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.utils.Run;

/**
 * 
 * @ClassName: MyMoneyPagFragment
 * @Description:我的钱包
 * 
 */

public class MyMoneyPagFragment extends BaseFragment implements View.OnClickListener {
	private Button btnBankCard, btnCash;

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.fragment_mymoenypag);
		getActionBar().setTitle("我的钱包");
		return false;
	}

	@Override
	public void initViews() {
		btnBankCard = (Button) findViewById(R.id.btn_myBankCard);
		btnCash = (Button) findViewById(R.id.btn_tiXian);

	}

	@Override
	public void initLists() {
		btnBankCard.setOnClickListener(this);
		btnCash.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Buttons are matched by identity against the fields set in initViews.
		if (view == btnBankCard) {
			Run.doToast(mActivity, "功能建设中。。");
		} else if (view == btnCash) {
			Run.doToast(mActivity, "功能建设中。。");
		}

	}

}
