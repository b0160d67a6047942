/*
 * Base for non-UI logic classes. It keeps the caller's Context and the BaseApplication, shows and
 * hides the shared ProgressDialog through its static methods, and requires subclasses to implement
 * closeBiz.
 */
package com.pritera.base;

import android.content.Context;

import com.pritera.dialog.ProgressDialog;

public abstract class BaseBiz {
    protected Context mContext;

    protected BaseApplication mBaseApplication;

    public BaseBiz(Context mContext) {
        super();
        this.mContext = mContext;
        // The application context must be a BaseApplication, or this cast throws.
        this.mBaseApplication = (BaseApplication) this.mContext.getApplicationContext();
    }

    public void closeProgressDialog() {
        ProgressDialog.closeDialog();
    }

    public void openProgressDialog() {
        ProgressDialog.openDialog(mContext);
    }

    public abstract void closeBiz();

}
