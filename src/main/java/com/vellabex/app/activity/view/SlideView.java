package com.vellabex.app.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.vellabex.app.R;

/**
 * 侧滑删除的列表行: the row content (setContentView) with a delete holder (R.id.holder, text
 * R.id.delete) hidden to its right. A horizontal drag reveals the holder; on release the row
 * snaps open or closed. The row does not take touches itself: XPullDownListView hands it the
 * events of the row under the finger, so the list still sees taps as item clicks.
 */
public class SlideView extends LinearLayout {

	public static final int SLIDE_STATUS_OFF = 0;
	public static final int SLIDE_STATUS_START_SCROLL = 1;
	public static final int SLIDE_STATUS_ON = 2;

	private final LinearLayout mViewContent;
	private final View mHolder;
	private final Scroller mScroller;
	private final int mTouchSlop;
	private OnSlideListener mOnSlideListener;
	private float mDownX, mLastX, mLastY;
	private boolean mMoved;

	public SlideView(Context context) {
		this(context, null);
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		View.inflate(context, R.layout.slide_view_merge, this);
		mViewContent = (LinearLayout) findViewById(R.id.view_content);
		mHolder = findViewById(R.id.holder);
	}

	public void setContentView(View view) {
		mViewContent.removeAllViews();
		mViewContent.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnSlideListener(OnSlideListener listener) {
		mOnSlideListener = listener;
	}

	/**
	 * @return true when the last touch on this row was a horizontal drag, not a tap
	 */
	public boolean isMoveClick() {
		return mMoved;
	}

	/**
	 * Slides an open row shut.
	 *
	 * @return true when the row was already closed
	 */
	public boolean close() {
		if (getScrollX() != 0) {
			smoothScrollTo(0);
			notifySlide(SLIDE_STATUS_OFF);
			return false;
		}
		return true;
	}

	/**
	 * Touch events of this row, passed on by the list.
	 */
	void onRequireTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		int holderWidth = mHolder.getWidth();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mMoved = false;
				mDownX = x;
				if (!mScroller.isFinished()) {
					mScroller.abortAnimation();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = x - mLastX;
				if (!mMoved && Math.abs(x - mDownX) > mTouchSlop && Math.abs(dx) > Math.abs(y - mLastY)) {
					mMoved = true;
					notifySlide(SLIDE_STATUS_START_SCROLL);
				}
				if (mMoved) {
					int scrollX = (int) (getScrollX() - dx);
					scrollTo(Math.max(0, Math.min(scrollX, holderWidth)), 0);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mMoved) {
					// 超过一半则展开
					boolean open = getScrollX() > holderWidth / 2;
					smoothScrollTo(open ? holderWidth : 0);
					notifySlide(open ? SLIDE_STATUS_ON : SLIDE_STATUS_OFF);
				}
				break;
		}
		mLastX = x;
		mLastY = y;
	}

	private void notifySlide(int status) {
		if (mOnSlideListener != null) {
			mOnSlideListener.onSlide(this, status);
		}
	}

	private void smoothScrollTo(int destX) {
		int delta = destX - getScrollX();
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 3);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	public interface OnSlideListener {
		void onSlide(View view, int status);
	}
}
