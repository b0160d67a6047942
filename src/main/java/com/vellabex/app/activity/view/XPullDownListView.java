/*
 * Tracks the finger's raw y in onTouchEvent and turns vertical moves into a taller header
 * container or a larger footer bottom margin, damped by OFFSET_RADIO. On release a single Scroller
 * animates whichever one was started last. computeScroll writes each frame into the header height
 * or the footer margin, depending on mScrollBack, so a later startScroll replaces an earlier one.
 * mPullRefreshing and mPullLoading stop a second onRefresh or onLoadMore until the caller ends
 * that state. Hint texts and progress bars follow the STATE_ constants through setHeaderState and
 * setFooterState.
 */
package com.vellabex.app.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.vellabex.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、上拉加载的ListView. A refresh header is always the first header (so list positions
 * are one ahead of the data); pulling it past its full height and letting go calls
 * IXListViewListener.onRefresh(). The load-more footer, added with the adapter, calls onLoadMore()
 * when pulled up past 50px or clicked. stopRefresh()/stopLoadMore() end the two states.
 * Touches are also passed to the SlideView row under the finger.
 */
public class XPullDownListView extends ListView {

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;
	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	/**
	 * Footer bottom margin, in pixels, beyond which the footer shows its ready hint and a release
	 * starts loading.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/**
	 * Drag damping: a 90px finger move changes the header height or footer margin by 50px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private final Scroller mScroller;
	private int mScrollBack;
	/**
	 * -1 marks that no gesture is tracked. If the first event to reach onTouchEvent is not
	 * ACTION_DOWN, mLastY is seeded from that event, so its delta is zero.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;
	/**
	 * Row chosen on ACTION_DOWN by dispatchTouchEvent; it keeps receiving that gesture's events.
	 */
	private SlideView mSlideView;

	// 头部
	private final View mHeaderView;
	private final LinearLayout mHeaderContainer;
	private final View mHeaderContent;
	private final TextView mHeaderHintTV;
	private final TextView mHeaderTimeTV;
	private final ProgressBar mHeaderProgressBar;
	/**
	 * Read once from the header content's layout params. A layout value of match_parent or
	 * wrap_content would make this constant negative.
	 */
	private final int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing;

	// 底部
	private final LinearLayout mFooterView;
	private final View mFooterContent;
	private final TextView mFooterHintTV;
	private final ProgressBar mFooterProgressBar;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	/**
	 * Makes sure the footer is added only on the first setAdapter call.
	 */
	private boolean mIsFooterReady;

	public XPullDownListView(Context context) {
		this(context, null);
	}

	public XPullDownListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public XPullDownListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);

		// The header's visible height is the height of its container; the content inside keeps its
		// own height and sits at the container's bottom.
		mHeaderView = View.inflate(context, R.layout.xlistview_header, null);
		mHeaderContainer = (LinearLayout) mHeaderView.findViewById(R.id.xlistview_header_container);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderHintTV = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTimeTV = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderViewHeight = mHeaderContent.getLayoutParams().height;
		// Passing false for isSelectable keeps the header out of item clicks and selection.
		addHeaderView(mHeaderView, null, false);
		resetRefreshTime();

		mFooterView = (LinearLayout) View.inflate(context, R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHintTV = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		// The footer content stays hidden until setPullLoadEnable(true).
		mFooterContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, after the caller's own footers.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXPullDownListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// Only the content is hidden here; the pull itself is blocked by mEnablePullRefresh in
		// onTouchEvent.
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Enabling clears any loading state, so the footer shows its normal hint and a click
			// can start loading again.
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
			mFooterContent.setVisibility(View.VISIBLE);
			mFooterContent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		} else {
			mFooterContent.setVisibility(View.GONE);
			mFooterContent.setOnClickListener(null);
		}
	}

	public void stopRefresh() {
		// Acts only while refreshing. Once the flag is false, resetHeaderHeight scrolls the header
		// fully closed instead of settling at its full height.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			// Only the footer hint and progress bar are reset; the footer's margin is not changed
			// here.
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	/**
	 * Shows the current time as the last refresh time.
	 */
	public void resetRefreshTime() {
		// The pattern holds month, day, hour and minute only, formatted in the default locale and
		// time zone.
		mHeaderTimeTV.setText(getContext().getString(R.string.xlistview_header_last_time)
				+ new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Hit-tested on ACTION_DOWN only, so the chosen row keeps receiving MOVE and UP even
			// if the finger leaves it. Header and footer rows are not SlideView, so they give
			// null.
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			mSlideView = row instanceof SlideView ? (SlideView) row : null;
		}
		if (mSlideView != null) {
			// Forwarding does not consume the event; super.dispatchTouchEvent still runs for every
			// event.
			mSlideView.onRequireTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		// The masked action means extra fingers' pointer-down and pointer-up events match none of
		// these cases.
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				// The header takes priority. It starts growing when the list is at the top and the
				// finger moves down, and once any of it is visible it follows moves both ways, so
				// pushing up shrinks it again.
				if (mEnablePullRefresh && getFirstVisiblePosition() == 0
						&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
					updateHeaderHeight(deltaY / OFFSET_RADIO);
				} else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
						&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
					// The footer margin grows as the finger moves up: a deltaY of -36 adds 20px.
					// This is skipped while loading, so the footer stays put until stopLoadMore.
					updateFooterHeight(-deltaY / OFFSET_RADIO);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mLastY = -1;
				if (getFirstVisiblePosition() == 0) {
					// Refresh fires only on release beyond the full header height while not
					// already refreshing. With 60px content, releasing at 75px starts it;
					// releasing at 55px just closes the header.
					if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > mHeaderViewHeight) {
						mPullRefreshing = true;
						setHeaderState(STATE_LOADING);
						if (mListViewListener != null) {
							mListViewListener.onRefresh();
						}
					}
					// Runs on every release at the top, either closing the header or settling it
					// at full height while refreshing.
					resetHeaderHeight();
				}
				if (getLastVisiblePosition() == getCount() - 1) {
					// A margin above 50px starts loading; startLoadMore ignores the call while a
					// load is already running.
					if (mEnablePullLoad && getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
						startLoadMore();
					}
					resetFooterHeight();
				}
				break;
		}
		// Super still handles every event, so normal list scrolling and item clicks go on
		// alongside the pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// mScrollBack is set just before each startScroll and picks which target receives the
			// animated value.
			if (mScrollBack == SCROLL_BACK_HEADER) {
				setHeaderVisibleHeight(mScroller.getCurrY());
			} else {
				setFooterBottomMargin(mScroller.getCurrY());
			}
			// Keeps frames coming until the Scroller reports that it has finished.
			postInvalidate();
		}
		super.computeScroll();
	}

	private void startLoadMore() {
		if (mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private int getHeaderVisibleHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
		// Negative heights are clamped to 0, so pushing up past closed leaves the header at 0.
		lp.height = Math.max(0, height);
		mHeaderContainer.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (!mPullRefreshing) {
			setHeaderState(getHeaderVisibleHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list pinned to its first position while the header grows.
		setSelection(0);
	}

	/**
	 * Scrolls the header back: fully closed, or to its own height while refreshing.
	 */
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		// Nothing to animate when the header is closed, or when refreshing and the header is at or
		// below full height. Otherwise, refreshing with 60px content and the header at 90px
		// scrolls from 90 to 60 in 400 ms; when not refreshing it scrolls from 90 to 0.
		if (height == 0 || (mPullRefreshing && height <= mHeaderViewHeight)) {
			return;
		}
		int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
		mScrollBack = SCROLL_BACK_HEADER;
		// Only y is animated; computeScroll copies getCurrY into the header height.
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void setHeaderState(int state) {
		mHeaderProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		if (state == STATE_READY) {
			mHeaderHintTV.setText(R.string.xlistview_header_hint_ready);
		} else if (state == STATE_LOADING) {
			mHeaderHintTV.setText(R.string.xlistview_header_hint_loading);
		} else {
			mHeaderHintTV.setText(R.string.xlistview_header_hint_normal);
		}
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = Math.max(0, margin);
		mFooterContent.setLayoutParams(lp);
	}

	private void updateFooterHeight(float delta) {
		// setFooterBottomMargin clamps at 0, so the state check below never sees a negative
		// margin.
		setFooterBottomMargin(getFooterBottomMargin() + (int) delta);
		setFooterState(getFooterBottomMargin() > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
	}

	private void resetFooterHeight() {
		int bottomMargin = getFooterBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLL_BACK_FOOTER;
			// Always animates back to 0, whatever the loading state.
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void setFooterState(int state) {
		mFooterProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		// Loading swaps the hint for the progress bar; READY and NORMAL differ only in the hint
		// text.
		mFooterHintTV.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		mFooterHintTV.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
				: R.string.xlistview_footer_hint_normal);
	}

	/**
	 * 刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		/**
		 * Called on the UI thread from a touch release. The listener must call stopRefresh when
		 * done, because mPullRefreshing blocks any further refresh until then.
		 */
		void onRefresh();

		/**
		 * Called from a pull beyond 50px or a footer click; stopLoadMore must follow before it can
		 * fire again.
		 */
		void onLoadMore();
	}
}
