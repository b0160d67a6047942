/*
 * Shows a tips dialog whose single clickable area reports back to a listener. The listener is
 * called with STATE_INITIALIZAT once the layout is set, and with STATE_CHECH_CENTER on each tap of
 * that area. openDialog keeps one static instance and reuses it while it exists. The back key or
 * onStop dismisses it and drops the static reference, so the next openDialog builds a new one.
 */
package com.vellabex.app.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseDialog;

public class CheckCenterTipsDialog extends BaseDialog{
	
	public static final int STATE_INITIALIZAT = 0;
	
	public static final int STATE_CHECH_CENTER = 1;
	
	private CheckCenterListener mListener;
	
	private static CheckCenterTipsDialog mDialog;
	
	private RelativeLayout relCheckCenter;

	/**
	 * Without a listener, both callbacks are skipped.
	 */
	public CheckCenterTipsDialog(Context context) {
		super(context);
	}

	public CheckCenterTipsDialog(Context context, CheckCenterListener listener) {
		super(context);
		this.mListener = listener;
	}

	@Override
	public void initializat(Bundle savedInstanceState) {
		setScreenScale(6, 0);
		setContentView(R.layout.dialog_check_center);
		relCheckCenter = (RelativeLayout) findViewById(R.id.rel_check_center);
		
		if(mListener != null){
			mListener.initCheckCenter(this, STATE_INITIALIZAT);
		}
		relCheckCenter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener != null){
					mListener.initCheckCenter(CheckCenterTipsDialog.this, STATE_CHECH_CENTER);
				}
			}
		});
	}
	
	public static synchronized void openDialog(Context context ,CheckCenterListener listener){
		if(mDialog == null){
			mDialog = new CheckCenterTipsDialog(context, listener);
			mDialog.getWindow().setWindowAnimations(R.style.AboutClassTimeDialogStyle);
		}
		mDialog.show();
	}
	
	public void closeDialog(){
		// Acts only on the static instance and only while it is showing. If that instance is
		// hidden but not null, the reference is kept.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			closeDialog();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onStop() {
		closeDialog();
		super.onStop();
	}
	
	public interface CheckCenterListener{
		
		void initCheckCenter(CheckCenterTipsDialog mDialog, int state);
		
	}
}
