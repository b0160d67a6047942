/*
 * Extends ScrollView to forward every scroll position change to a single listener of the nested
 * interface, passing the new and old offsets unchanged after ScrollView's own handling.
 */
package com.vellabex.app.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells a listener about every change of its scroll position.
 */
public class NotifyChangedScrollView extends ScrollView {

	/**
	 * Holds one listener at a time. Setting null stops the callbacks.
	 */
	private onScrollChangedListener mOnScrollChangedListener;

	public NotifyChangedScrollView(Context context) {
		super(context);
	}

	public NotifyChangedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NotifyChangedScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollChangedListener(onScrollChangedListener listener) {
		mOnScrollChangedListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The superclass runs first, so the listener sees the scroll after ScrollView has handled
		// it.
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollChangedListener != null) {
			mOnScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	public interface onScrollChangedListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}
}
