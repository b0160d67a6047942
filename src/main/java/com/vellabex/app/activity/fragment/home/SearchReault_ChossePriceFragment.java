/*
 * Lets the user enter a lower and an upper price and returns both to the calling activity as the
 * doubles L_price and R_price with RESULT_OK. Blank fields count as 0, non-numeric input makes the
 * button do nothing, and the two values are swapped when entered in reverse order.
 */
package com.vellabex.app.activity.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;

/**
 * 选择价格范围
 * 
 */
public class SearchReault_ChossePriceFragment extends BaseFragment implements
		View.OnClickListener {

	private Button btnSure;
	private EditText editText1, editText2;

	private double lPrice = 0, rPrice = 0; // 左右两个价格
	private double l, r; // 中间变量

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_chosse_price);
		getActionBar().setTitle("价格区间");
		return false;
	}

	@Override
	public void initViews() {
		btnSure = (Button) findViewById(R.id.btn_sure);
		editText1 = (EditText) findViewById(R.id.editText1);
		editText2 = (EditText) findViewById(R.id.editText2);
	}

	@Override
	public void initLists() {
		btnSure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btnSure) {
			String L_price = editText1.getText().toString().trim();
			String R_price = editText2.getText().toString().trim();

			// A parse failure in either field returns early, without setting a result or
			// finishing.
			try {
				if ("".equals(L_price)) {
					l = Double.valueOf(0);
				} else {
					l = Double.valueOf(L_price);
				}

				if ("".equals(R_price)) {
					r = Double.valueOf(0);
				} else {
					r = Double.valueOf(R_price);
				}
			} catch (NumberFormatException e) {
				return;
			}

			// Keeps lPrice no greater than rPrice: entering 200 and 50 returns L_price 50 and
			// R_price 200, and a blank field paired with 80 gives 0 and 80.
			if (r == l) {
				lPrice = rPrice = r;
			} else {
				if (r < l) {
					lPrice = r;
					rPrice = l;
				} else {
					lPrice = l;
					rPrice = r;
				}
			}

			// 结果返回
			Intent mIntent = new Intent();
			mIntent.putExtra("L_price", lPrice);
			mIntent.putExtra("R_price", rPrice);
			getActivity().setResult(Activity.RESULT_OK, mIntent);
			finish();
		}
	}

}
