/*
 * Ignores scroll-state changes, so subclasses need implement only onScroll.
 */
package com.vellabex.app.interfaces;

import android.widget.AbsListView;

public abstract class OnListViewScrollListener implements AbsListView.OnScrollListener {

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
