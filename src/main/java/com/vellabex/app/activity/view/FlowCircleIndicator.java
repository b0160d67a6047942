/*
 * Draws one inactive dot per page of a FlowView, plus one active dot whose position is
 * interpolated from the FlowView's horizontal scroll. FlowView registers itself through
 * setFlowView. It then calls onScrolled on every scroll change and onSwitched when a page settles,
 * and both calls refresh the cached page width. The measured size comes from the page count and
 * the dot geometry read from XML. When fadeOut is set, each scroll makes the view opaque again and
 * schedules a fade after that many milliseconds.
 */
package com.vellabex.app.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.vellabex.app.R;

/**
 * 轮播圆点: one circle per FlowView page; the active circle follows the FlowView's scroll
 * position. With fadeOut (ms) above 0 the dots fade away that long after the last scroll.
 */
public class FlowCircleIndicator extends View {

	private static final int STYLE_STROKE = 0;
	private static final int STYLE_FILL = 1;

	private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mRadius;
	private float mActiveRadius;
	private float mCircleSeparation;
	private boolean mCentered;
	private int mFadeOut;
	private FlowView mFlowView;
	private int mCurrentScroll;
	private int mFlowWidth;

	/**
	 * Animates the alpha to zero over 300 ms. onScrolled cancels and reschedules it on each
	 * scroll, so the fade starts only after scrolling stops.
	 */
	private final Runnable mFadeRunnable = new Runnable() {
		@Override
		public void run() {
			animate().alpha(0f).setDuration(300);
		}
	};

	public FlowCircleIndicator(Context context) {
		this(context, null);
	}

	public FlowCircleIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowCircleIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowCircleIndicator, defStyle, 0);
		// The default dot radius is 4dp in pixels. The active radius defaults to the inactive one,
		// and the spacing between centers defaults to three radii.
		float defRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		mRadius = a.getDimension(R.styleable.FlowCircleIndicator_radius, defRadius);
		mActiveRadius = a.getDimension(R.styleable.FlowCircleIndicator_activeRadius, mRadius);
		mCircleSeparation = a.getDimension(R.styleable.FlowCircleIndicator_circleSeparation, 3 * mRadius);
		mCentered = a.getBoolean(R.styleable.FlowCircleIndicator_centered, false);
		mFadeOut = a.getInt(R.styleable.FlowCircleIndicator_fadeOut, 0);
		initPaint(mPaintActive, a.getColor(R.styleable.FlowCircleIndicator_activeColor, 0xFFFFFFFF),
				a.getInt(R.styleable.FlowCircleIndicator_activeType, STYLE_FILL));
		initPaint(mPaintInactive, a.getColor(R.styleable.FlowCircleIndicator_inactiveColor, 0x44FFFFFF),
				a.getInt(R.styleable.FlowCircleIndicator_inactiveType, STYLE_STROKE));
		a.recycle();
	}

	private void initPaint(Paint paint, int color, int type) {
		paint.setColor(color);
		paint.setStyle(type == STYLE_FILL ? Paint.Style.FILL : Paint.Style.STROKE);
	}

	void setFlowView(FlowView flowView) {
		mFlowView = flowView;
		// Width may still be 0 if the FlowView has not been laid out yet. onDraw treats 0 as no
		// offset until a later scroll or switch refreshes it.
		mFlowWidth = flowView.getWidth();
		requestLayout();
		invalidate();
	}

	/**
	 * h is the FlowView's scrollX and is the only argument used.
	 */
	void onScrolled(int h, int v, int oldh, int oldv) {
		mCurrentScroll = h;
		mFlowWidth = mFlowView.getWidth();
		if (mFadeOut > 0) {
			removeCallbacks(mFadeRunnable);
			animate().cancel();
			setAlpha(1f);
			postDelayed(mFadeRunnable, mFadeOut);
		}
		invalidate();
	}

	void onSwitched(View view, int position) {
		mFlowWidth = mFlowView.getWidth();
		// Uses the same pixel scale as the scroll, so onDraw places the active dot exactly on the
		// page's dot.
		mCurrentScroll = position * mFlowWidth;
		// the page count may have changed with the adapter
		requestLayout();
		invalidate();
	}

	private int getCount() {
		return mFlowView == null ? 0 : mFlowView.getViewsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// The row of dot centers spans (count - 1) separations, and the larger radius is added on
		// each side. The + 1 covers the fraction lost by the int cast. Example: 3 dots, separation
		// 12, radius 4 give 24 + 8 + 1 = 33 plus padding.
		int width = (int) (getPaddingLeft() + getPaddingRight() + Math.max(0, count - 1) * mCircleSeparation
				+ 2 * Math.max(mRadius, mActiveRadius)) + 1;
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * Math.max(mRadius, mActiveRadius)) + 1;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		float left = getPaddingLeft() + Math.max(mRadius, mActiveRadius);
		if (mCentered) {
			float dotsWidth = (count - 1) * mCircleSeparation + 2 * Math.max(mRadius, mActiveRadius);
			// Shifts the row by half the spare inner width so the dots sit in the middle.
			left += (getWidth() - getPaddingLeft() - getPaddingRight() - dotsWidth) / 2;
		}
		float cy = getPaddingTop() + Math.max(mRadius, mActiveRadius);
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * mCircleSeparation, cy, mRadius, mPaintInactive);
		}
		// Converts the scroll into dot spacing: one page width of scroll equals one separation.
		// Example: width 400 and scroll 600 give 1.5 separations, halfway between dots 1 and 2.
		float cx = mFlowWidth == 0 ? 0 : mCurrentScroll * mCircleSeparation / mFlowWidth;
		canvas.drawCircle(left + cx, cy, mActiveRadius, mPaintActive);
	}
}
