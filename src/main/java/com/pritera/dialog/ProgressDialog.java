/*
 * Keeps one app-wide, non-cancelable progress dialog behind the static openDialog and closeDialog
 * calls. openDialog reuses the instance for the same context and replaces it for a different one.
 * Stopping the window, or pressing back while it shows, goes through closeDialog, which dismisses
 * the dialog and drops the shared reference.
 */
package com.pritera.dialog;

import android.content.Context;
import android.view.KeyEvent;

import com.vellabex.app.R;
import com.pritera.base.BaseDialog;

public class ProgressDialog extends BaseDialog {

    /**
     * One shared instance. Later openDialog calls with the same context reuse it; a different
     * context gets a new one.
     */
    private static ProgressDialog mDialog;

    /**
     * Compared by reference in openDialog to decide whether the shared instance can be reused.
     */
    private final Context mOwnerContext;

    public ProgressDialog(Context context) {
        super(context);
        mOwnerContext = context;
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.dialog_progress_item);
    }

    @Override
    public void initViews() {

    }

    public synchronized static void openDialog(Context context) {
        // A dialog built for another context is dismissed if it shows. The
        // IllegalArgumentException is swallowed so that a replacement is still created.
        if (mDialog != null && mDialog.mOwnerContext != context) {
            if (mDialog.isShowing()) {
                try {
                    mDialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // window already gone with its activity
                }
            }
            mDialog = null;
        }
        if (mDialog == null) {
            mDialog = new ProgressDialog(context);
            // Not cancelable, so back is not handled by the default cancel path; onKeyDown closes
            // it through closeDialog instead.
            mDialog.setCancelable(false);
        }
        mDialog.show();
    }

    public static boolean isOpen() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * The reference is cleared only when the dialog is showing, so a hidden instance stays and
     * openDialog reuses it.
     */
    public static void closeDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected void onStop() {
        // Closing here keeps the static reference from outliving the dialog's window.
        closeDialog();
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the dialog and returns false. Other keys, or back with no open dialog, go to
        // the default handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && isOpen()) {
            closeDialog();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
