/*
 * Reads a low and a high price from two text fields when the confirm button is pressed. It puts
 * them in order and returns them to the calling activity as a result, then removes that activity.
 */
package com.pritera.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.vellabex.app.R;
import com.pritera.base.BaseFragment;

/**
 * 价格选择
 */
public class ChossePriceFragment extends BaseFragment {
	private Button btnSure;
	private EditText editText1;
	private EditText editText2;
	private double l, r;
	/**
	 * Result bounds, stored so that lPrice is never above rPrice.
	 */
	private double lPrice = 0, rPrice = 0;

	@Override
	public View initContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_chosse_price, null);
	}

	@Override
	public void initViews(View view) {
		btnSure = (Button) view.findViewById(R.id.btn_sure);
		editText1 = (EditText) view.findViewById(R.id.editText1);
		editText2 = (EditText) view.findViewById(R.id.editText2);
	}

	@Override
	public void initLists() {
		btnSure.setOnClickListener(this);
	}

	@Override
	public void initDatas() {

	}

	@Override
	public void onClick(View view) {
		if (view == btnSure) {
			String L_price = editText1.getText().toString().trim();
			String R_price = editText2.getText().toString().trim();
			try {
			// A blank field counts as 0. Text that Double.valueOf cannot parse ends the click with
			// no result sent, and the screen stays open.
			if ("".equals(L_price)) {
				l = 0;
			} else {
				l = Double.valueOf(L_price);
			}
			if ("".equals(R_price)) {
				r = 0;
			} else {
				r = Double.valueOf(R_price);
			}
			} catch (NumberFormatException e) {
				return;
			}
			// Values entered in either order are swapped as needed; for example, 50 and 20 give
			// lPrice 20 and rPrice 50.
			if (r == l) {
				rPrice = r;
				lPrice = r;
			} else if (r < l) {
				lPrice = r;
				rPrice = l;
			} else {
				lPrice = l;
				rPrice = r;
			}
			
			Intent mIntent = new Intent();
			mIntent.putExtra("L_price", lPrice);
			mIntent.putExtra("R_price", rPrice);
			// The result is set before the activity is removed, so the caller receives RESULT_OK
			// with both extras.
			getActivity().setResult(Activity.RESULT_OK, mIntent);
			mApplication.removeActivity(getActivity());
		}
	}
}
