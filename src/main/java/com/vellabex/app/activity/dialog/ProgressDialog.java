/*
 * Shows one shared, non-cancelable progress dialog through the static openDialog and closeDialog
 * calls. openDialog creates the instance only when none exists, so a listener passed later is
 * ignored until closeDialog clears the instance. Stopping the dialog or pressing back also clears
 * it, and back first tells the listener.
 */
package com.vellabex.app.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseDialog;

public class ProgressDialog extends BaseDialog {

	/**
	 * Shared instance; null means the next openDialog creates a new one.
	 */
	private static ProgressDialog mDialog;
	private OnDialogCancelListener mListener;

	public ProgressDialog(Context context) {
		super(context);
	}
	public ProgressDialog(Context context, OnDialogCancelListener listener) {
		super(context);
		this.mListener = listener;
	}

	@Override
	public void initializat(Bundle savedInstanceState) {
		setContentView(R.layout.dialog_progress_item);
	}

	public synchronized static void openDialog(Context context) {
		if (mDialog == null) {
			mDialog = new ProgressDialog(context);
			mDialog.setCancelable(false);
		}
		mDialog.show();
	}
	public synchronized static void openDialog(Context context, OnDialogCancelListener listener) {
		if (mDialog == null) {
			mDialog = new ProgressDialog(context, listener);
			mDialog.setCancelable(false);
		}
		mDialog.show();
	}

	/**
	 * Clears the instance only if it is showing; a hidden instance stays and is reused.
	 */
	public static void closeDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	@Override
	protected void onStop() {
		// Stopping the dialog releases the shared instance so a later open starts fresh.
		closeDialog();
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (this.mListener != null) {
				// Passes the shared instance if it is still set, otherwise this dialog.
				this.mListener.onCancel(mDialog == null ? this : mDialog);
			}
			closeDialog();
			dismiss();
			// Consumes back, so the default handling does not run again.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	public interface OnDialogCancelListener {
		public void onCancel(ProgressDialog cancelDialog);
	}
}
