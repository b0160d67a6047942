/*
 * Asks the user to pick one of two radio options and reports through OnSplitChoiceListener.init.
 * init arrives first with SPLIT_CHOICE_STSTE_INIT, once views are bound, so the caller can set the
 * title and option texts. After that it arrives with SUBMIT plus the chosen option's text, or with
 * CANCEL plus null. No code here dismisses the dialog after a click, so the listener has to.
 */
package com.vellabex.app.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseDialog;

public class SplitChoiceDialog extends BaseDialog implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	private TextView mTitleTV;
	private RadioButton mLeftRadioBT, mRightRadioBT;
	private RadioGroup mRadioGroup;
	private Button mSubmitBT, mCancelBT;
	private OnSplitChoiceListener mListener;

	/**
	 * Third argument of init: null for INIT and CANCEL, the chosen option's text as a String for
	 * SUBMIT.
	 */
	public static final int SPLIT_CHOICE_STSTE_INIT = 1;
	public static final int SPLIT_CHOICE_STSTE_SUBMIT = 2;
	public static final int SPLIT_CHOICE_STSTE_CANCEL = 3;

	public SplitChoiceDialog(Context context) {
		super(context);
	}

	public SplitChoiceDialog(Context context, OnSplitChoiceListener listener) {
		super(context);
		mListener = listener;
	}

	@Override
	public void initializat(Bundle savedInstanceState) {
		setScreenScale(6, 0);
		setContentView(R.layout.dialog_split_choice);
		initViews();
		initLists();
		initDatas();
	}

	private void initViews() {
		mTitleTV = (TextView) findViewById(R.id.textView_title);
		mLeftRadioBT = (RadioButton) findViewById(R.id.radio_1);
		mRightRadioBT = (RadioButton) findViewById(R.id.radio_2);
		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		mSubmitBT = (Button) findViewById(R.id.btn_ok);
		mCancelBT = (Button) findViewById(R.id.btn_cancel);
	}

	private void initLists() {
		mSubmitBT.setOnClickListener(this);
		mCancelBT.setOnClickListener(this);
		mRadioGroup.setOnCheckedChangeListener(this);
	}

	private void initDatas() {
		if (mListener != null) {
			mListener.init(this, SPLIT_CHOICE_STSTE_INIT, null);
		}
	}

	public void setTitle(String title) {
		mTitleTV.setText(title);
	}

	/**
	 * Both buttons belong to one RadioGroup, so checking one here unchecks the other.
	 */
	public void setLeftRadioButtonText(String text, boolean isCheck) {
		mLeftRadioBT.setText(text);
		mLeftRadioBT.setChecked(isCheck);
	}

	public void setRightRadioButtonText(String text, boolean isCheck) {
		mRightRadioBT.setText(text);
		mRightRadioBT.setChecked(isCheck);
	}

	@Override
	public void onClick(View view) {
		// When the left option is not checked, the right option's text is sent, even if neither is
		// checked.
		if (view == mSubmitBT) {
			if (mListener != null) {
				mListener.init(
						SplitChoiceDialog.this,
						SPLIT_CHOICE_STSTE_SUBMIT,
						mLeftRadioBT.isChecked() ? mLeftRadioBT.getText()
								.toString() : mRightRadioBT.getText().toString());
			}
		} else {
			// Only the submit and cancel buttons use this listener, so any other click here comes
			// from cancel.
			if (mListener != null) {
				mListener.init(SplitChoiceDialog.this, SPLIT_CHOICE_STSTE_CANCEL, null);
			}
		}
	}

	/**
	 * Intentionally empty: the selection is read only when submit is pressed.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}

	public interface OnSplitChoiceListener {
		void init(SplitChoiceDialog dialog, int state, Object obj);
	}
}
