/*
 * Base for custom dialogs. It uses the CustomProgressDialog style and calls the same init hooks as
 * BaseActivity from onCreate. It also offers a toast helper and a window sizer that shrinks the
 * dialog by a fraction of the screen.
 */
package com.pritera.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import com.vellabex.app.R;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    public Context mContext;
    public BaseApplication mApplication;

    public BaseDialog(Context context) {
        // The CustomProgressDialog style is applied to every subclass dialog.
        super(context, R.style.CustomProgressDialog);
        this.mContext = context;
        mApplication = (BaseApplication) mContext.getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set first so that initViews can find child views.
        this.initContentView();
        this.initViews();
        this.initDatas();
        this.initLists();
    }

    public abstract void initContentView();

    public void initViews() {

    }

    public void initLists() {

    }

    public void initDatas() {

    }

    @Override
    public void onClick(View v) {

    }


    public void toToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * A scale of 0 means wrap content; otherwise 1/scale is taken off the screen size, e.g. 1920
     * px with heightScale 3 gives 1920 - 640 = 1280 px.
     */
    public void setScreenScale(int widthScale, int heightScale) {
        DisplayMetrics mMetrics = getContext().getResources()
                .getDisplayMetrics();
        int width = widthScale == 0 ? LayoutParams.WRAP_CONTENT
                : mMetrics.widthPixels - mMetrics.widthPixels / widthScale;
        int height = heightScale == 0 ? LayoutParams.WRAP_CONTENT
                : mMetrics.heightPixels - mMetrics.heightPixels / heightScale;
        this.getWindow().setLayout(width, height);
    }

}
