/*
 * Renders a progress indicator from styled XML attributes, each read once in the constructor with
 * a fallback: light grey ring, green progress and text, width 5, text size 15, max 100, text
 * shown, ring style. After construction, setProgress is the only way to change state. It clamps
 * the value and asks for a redraw, and onDraw then derives every shape from the view's width and
 * the stored fields. One shared Paint is reconfigured for each layer in turn, so each drawing step
 * must set every paint property it relies on.
 */
package com.vellabex.app.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vellabex.app.R;

/**
 * 圆形进度条: a ring (style STROKE) or a filling pie (style FILL) with the percentage in the
 * middle. setProgress may be called from any thread.
 */
public class RoundProgressBar extends View {

	/**
	 * Values of the style attribute. With any other integer the arc is still drawn as a ring, but
	 * the text is not drawn, because the text needs STROKE exactly.
	 */
	public static final int STROKE = 0;
	public static final int FILL = 1;

	/**
	 * Reused for every layer of a frame, and each step in onDraw overwrites the style, width and
	 * colour it needs before drawing.
	 */
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private int mRoundColor;
	private int mRoundProgressColor;
	private float mRoundWidth;
	private int mTextColor;
	private float mTextSize;
	private int mMax;
	private boolean mTextIsDisplayable;
	private int mStyle;
	private int mProgress;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// defStyle is passed as the default style attribute, so a theme can supply values the XML
		// omits; the TypedArray is recycled once all values are copied out.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar, defStyle, 0);
		mRoundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
		mRoundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		// Fallback dimensions are raw pixels, not dp.
		mRoundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		mTextColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
		mTextSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15);
		mMax = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		mTextIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		mStyle = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		a.recycle();
	}

	/**
	 * Negative values become 0 and values above mMax become mMax; with max 100, setProgress(130)
	 * stores 100. postInvalidate lets the redraw be requested from a thread other than the UI
	 * thread.
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			progress = 0;
		}
		mProgress = Math.min(progress, mMax);
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Only the width is used, so the drawing assumes a square view. The radius is pulled in by
		// half the stroke width so the stroke stays inside the bounds: width 100 and stroke 5 give
		// centre 50 and radius 47.5.
		float centre = getWidth() / 2f;
		float radius = centre - mRoundWidth / 2;

		// 背景圆环
		mPaint.setColor(mRoundColor);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mRoundWidth);
		canvas.drawCircle(centre, centre, radius, mPaint);

		// 百分比文字
		int percent = (int) (mProgress / (float) mMax * 100);
		if (mTextIsDisplayable && mStyle == STROKE && percent != 0) {
			mPaint.setStrokeWidth(0);
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(mTextColor);
			mPaint.setTextSize(mTextSize);
			String text = percent + "%";
			float textWidth = mPaint.measureText(text);
			// The baseline is lowered by half the text size so the digits sit roughly on the
			// vertical centre.
			canvas.drawText(text, centre - textWidth / 2, centre + mTextSize / 2, mPaint);
		}

		// 进度
		mPaint.setStrokeWidth(mRoundWidth);
		mPaint.setColor(mRoundProgressColor);
		mOval.set(centre - radius, centre - radius, centre + radius, centre + radius);
		// The arc starts at -90 degrees (the top) and sweeps clockwise; progress 25 of 100 gives
		// 90 degrees.
		float sweep = 360f * mProgress / mMax;
		if (mStyle == FILL) {
			mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			// With useCenter true the arc becomes a pie wedge; a zero-progress wedge is skipped in
			// this style only.
			if (mProgress != 0) {
				canvas.drawArc(mOval, -90, sweep, true, mPaint);
			}
		} else {
			mPaint.setStyle(Paint.Style.STROKE);
			canvas.drawArc(mOval, -90, sweep, false, mPaint);
		}
	}
}
