/*
 * Abstract dialog base that opens with a default theme, keeps the context and the application
 * object, and dims what lies behind it. onCreate calls the subclass's initializat first, then sets
 * a 0.3 dim on the window; setScreenScale sizes the window from screen ratios.
 */
package com.vellabex.app.activity.base;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.vellabex.app.BaseApplocation;
import com.vellabex.app.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class BaseDialog extends Dialog {
	public Context mContext;
	public BaseApplocation mBaseApplication;

	public abstract void initializat(Bundle savedInstanceState);

	public BaseDialog(Context context) {
		this(context, R.style.CustomProgressDialog);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		try {
			mContext = context;
			// If the application context is not a BaseApplocation, the exception is swallowed and
			// mBaseApplication stays null; mContext is still set.
			mBaseApplication = (BaseApplocation) context.getApplicationContext();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The subclass builds its content first, and any exception from it or from the window
			// setup is rethrown unchecked.
			initializat(savedInstanceState);
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.dimAmount = 0.3f;
			getWindow().setAttributes(params);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	/**
	 * 传入宽高的比，来设置窗口大小 默认宽高为包裹内容 单位是像素
	 */
	public void setScreenScale(int scalWidth, int scalHeight) {
		// Same sizing as BaseActivity: a zero ratio keeps WRAP_CONTENT, and for example a height
		// of 1920 with ratio 3 gives 1280.
		DisplayMetrics mDisplayMetrics = mContext.getResources().getDisplayMetrics();
		int width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT;
		if (scalWidth != 0)
			width = mDisplayMetrics.widthPixels - mDisplayMetrics.widthPixels / scalWidth;
		if (scalHeight != 0)
			height = mDisplayMetrics.heightPixels - mDisplayMetrics.heightPixels / scalHeight;
		getWindow().setLayout(width, height);
	}
}
