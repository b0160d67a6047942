/*
 * Pages through adapter views one full width at a time, with page i laid out at x = i * width and
 * shown by scrolling to that x. fillViews keeps only the pages within the side buffer of the
 * current index as children, keyed by position in mLoadedViews. Drags move the scroll directly. On
 * release, snapToScreen starts a Scroller animation, and computeScroll commits the new index when
 * it ends. An attached FlowCircleIndicator is told about every scroll change and every settled
 * page. The auto-flow runnable advances a page every AUTO_FLOW_DELAY ms; touches pause it, and
 * detaching stops it.
 */
package com.vellabex.app.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.vellabex.app.R;

/**
 * 轮播视图: shows one adapter view per page, swiped horizontally page by page. Page i lies at
 * x = i * width; only the pages within sidebuffer (attr, default 2) of the current one are kept
 * as children. startAutoFlowTimer() turns the pages every few seconds, wrapping to the first.
 */
public class FlowView extends AdapterView<Adapter> {

	/**
	 * Compared with a velocity computed in pixels per second, because computeCurrentVelocity is
	 * called with 1000.
	 */
	private static final int SNAP_VELOCITY = 1000;
	private static final int INVALID_SCREEN = -1;
	private static final long AUTO_FLOW_DELAY = 4000;

	private Adapter mAdapter;
	private final SparseArray<View> mLoadedViews = new SparseArray<View>();
	private int mSideBuffer;
	private int mCurrentIndex;
	/**
	 * Target page of a running snap animation. It stays INVALID_SCREEN when no page change is
	 * pending.
	 */
	private int mNextScreen = INVALID_SCREEN;

	private final Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private final int mTouchSlop;
	private final int mMaximumVelocity;
	private float mLastMotionX;
	private boolean mScrolling;

	private FlowCircleIndicator mIndicator;
	private boolean mAutoFlow;

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			resetViews();
		}

		@Override
		public void onInvalidated() {
			resetViews();
		}
	};

	/**
	 * Reposts itself every time it runs, even with one page or none, so the timer keeps running
	 * until removeCallbacks is called.
	 */
	private final Runnable mAutoFlowRunnable = new Runnable() {
		@Override
		public void run() {
			int count = getViewsCount();
			if (count > 1) {
				int next = mCurrentIndex + 1;
				// The last page jumps straight back to the first one.
				if (next >= count) {
					setSelection(0);
				} else {
					snapToScreen(next);
				}
			}
			postDelayed(this, AUTO_FLOW_DELAY);
		}
	};

	public FlowView(Context context) {
		this(context, null);
	}

	public FlowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowView, defStyle, 0);
		mSideBuffer = a.getInt(R.styleable.FlowView_sidebuffer, 2);
		a.recycle();
		mScroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	public void setFlowIndicator(FlowCircleIndicator indicator) {
		mIndicator = indicator;
		// The indicator caches this view's width at this moment, which is 0 before the first
		// layout.
		mIndicator.setFlowView(this);
	}

	/**
	 * Starts (or restarts) turning the pages automatically.
	 */
	public void startAutoFlowTimer() {
		mAutoFlow = true;
		// Removing first ensures that repeated starts leave only one pending runnable.
		removeCallbacks(mAutoFlowRunnable);
		postDelayed(mAutoFlowRunnable, AUTO_FLOW_DELAY);
	}

	public int getViewsCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Detaches the observer from the old adapter, so its data changes no longer reset this
		// view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		mCurrentIndex = 0;
		resetViews();
	}

	@Override
	public View getSelectedView() {
		return mLoadedViews.get(mCurrentIndex);
	}

	@Override
	public void setSelection(int position) {
		// Any running snap is dropped, and its pending page is discarded, so computeScroll does
		// not override this selection.
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
		}
		mNextScreen = INVALID_SCREEN;
		// Clamps to the valid range. With an empty adapter, min gives -1 and max raises it to 0.
		mCurrentIndex = Math.max(0, Math.min(position, getViewsCount() - 1));
		fillViews();
		scrollTo(mCurrentIndex * getWidth(), 0);
		if (mIndicator != null) {
			mIndicator.onSwitched(getSelectedView(), mCurrentIndex);
		}
	}

	/**
	 * Drops every loaded page so that fillViews, called through setSelection, asks the adapter for
	 * fresh views at the kept index.
	 */
	private void resetViews() {
		for (int i = 0; i < mLoadedViews.size(); i++) {
			removeViewInLayout(mLoadedViews.valueAt(i));
		}
		mLoadedViews.clear();
		setSelection(mCurrentIndex);
		requestLayout();
	}

	/**
	 * Keeps the pages within the side buffer of the current page as children and drops the rest.
	 */
	private void fillViews() {
		int count = getViewsCount();
		// Example: index 5, buffer 2 and 6 pages give the window 3 to 5. An empty adapter gives 0
		// to -1, so nothing is loaded.
		int first = Math.max(0, mCurrentIndex - mSideBuffer);
		int last = Math.min(count - 1, mCurrentIndex + mSideBuffer);
		// Walks backward because removeAt shifts the later entries down.
		for (int i = mLoadedViews.size() - 1; i >= 0; i--) {
			int position = mLoadedViews.keyAt(i);
			if (position < first || position > last) {
				removeViewInLayout(mLoadedViews.valueAt(i));
				mLoadedViews.removeAt(i);
			}
		}
		for (int position = first; position <= last; position++) {
			if (mLoadedViews.get(position) == null) {
				// No convert view is passed, so each loaded page is a new view from the adapter.
				View child = mAdapter.getView(position, null, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, params, true);
				mLoadedViews.put(position, child);
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is always the spec size, whatever the mode, and every page is measured to exactly
		// that width.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Measures pages with unbounded height, then caps the tallest under AT_MOST. With no
		// children, the height is 0.
		if (heightMode != MeasureSpec.EXACTLY) {
			// wrap_content: as tall as the tallest page
			int max = 0;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				max = Math.max(max, child.getMeasuredHeight());
			}
			height = heightMode == MeasureSpec.AT_MOST ? Math.min(max, height) : max;
		}
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < mLoadedViews.size(); i++) {
			// Pages are positioned by their adapter position, not their child order, so scrollX =
			// i * width shows page i.
			int left = mLoadedViews.keyAt(i) * width;
			View child = mLoadedViews.valueAt(i);
			child.layout(left, 0, left + width, child.getMeasuredHeight());
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Keeps the current page aligned after a resize, since the page offsets scale with the
		// width.
		scrollTo(mCurrentIndex * w, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		trackVelocity(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionX = x;
				// A touch that lands while a snap is animating is intercepted at once instead of
				// reaching a child.
				mScrolling = !mScroller.isFinished();
				break;
			case MotionEvent.ACTION_MOVE:
				// Once the horizontal move passes the touch slop, the gesture is claimed from both
				// the children and the parent.
				if (Math.abs(x - mLastMotionX) > mTouchSlop) {
					mScrolling = true;
					mLastMotionX = x;
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mScrolling = false;
				break;
		}
		return mScrolling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		trackVelocity(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!mScroller.isFinished()) {
					mScroller.abortAnimation();
				}
				mLastMotionX = x;
				// Auto-flow pauses while a finger is down and is rescheduled on UP or CANCEL.
				removeCallbacks(mAutoFlowRunnable);
				break;
			case MotionEvent.ACTION_MOVE:
				if (!mScrolling && Math.abs(x - mLastMotionX) > mTouchSlop) {
					mScrolling = true;
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				if (mScrolling) {
					// Dragging the finger left (x decreasing) increases scrollX. The result is
					// clamped so the scroll cannot pass the first or last page. Example: 3 pages
					// of width 300 give a maximum of 600.
					int deltaX = (int) (mLastMotionX - x);
					mLastMotionX = x;
					int maxScroll = (getViewsCount() - 1) * getWidth();
					int target = Math.max(0, Math.min(getScrollX() + deltaX, maxScroll));
					scrollTo(target, 0);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mScrolling) {
					mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
					int velocityX = (int) mVelocityTracker.getXVelocity();
					// A positive velocity means the finger moved right, which goes back one page.
					// A fling only moves one page, and a slow release snaps to the nearest page.
					if (velocityX > SNAP_VELOCITY && mCurrentIndex > 0) {
						snapToScreen(mCurrentIndex - 1);
					} else if (velocityX < -SNAP_VELOCITY && mCurrentIndex < getViewsCount() - 1) {
						snapToScreen(mCurrentIndex + 1);
					} else {
						snapToDestination();
					}
				}
				mScrolling = false;
				if (mVelocityTracker != null) {
					mVelocityTracker.recycle();
					mVelocityTracker = null;
				}
				if (mAutoFlow) {
					startAutoFlowTimer();
				}
				break;
		}
		return true;
	}

	private void trackVelocity(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
	}

	/**
	 * Rounds to the nearest page by adding half a width. Example: width 300 and scrollX 460 give
	 * (460 + 150) / 300 = 2.
	 */
	private void snapToDestination() {
		int width = getWidth();
		snapToScreen(width == 0 ? mCurrentIndex : (getScrollX() + width / 2) / width);
	}

	private void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getViewsCount() - 1));
		mNextScreen = whichScreen;
		if (whichScreen != mCurrentIndex) {
			// Loads the pages around the target before they scroll into sight.
			int current = mCurrentIndex;
			mCurrentIndex = whichScreen;
			fillViews();
			mCurrentIndex = current;
		}
		int delta = whichScreen * getWidth() - getScrollX();
		// The duration is 2 ms per pixel, capped at 600 ms. A 100 px delta takes 200 ms, and 300
		// px or more takes 600 ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, 600));
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Runs during drawing. While the scroller is active, each step scrolls and asks for
		// another frame. After it finishes, the pending page becomes current exactly once and the
		// indicator is told.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else if (mNextScreen != INVALID_SCREEN) {
			mCurrentIndex = mNextScreen;
			mNextScreen = INVALID_SCREEN;
			fillViews();
			if (mIndicator != null) {
				mIndicator.onSwitched(getSelectedView(), mCurrentIndex);
			}
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (mIndicator != null) {
			mIndicator.onScrolled(h, v, oldh, oldv);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mAutoFlow) {
			startAutoFlowTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mAutoFlowRunnable);
		super.onDetachedFromWindow();
	}
}
