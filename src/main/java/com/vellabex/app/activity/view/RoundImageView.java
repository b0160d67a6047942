/*
 * Clips the ImageView's drawing either to a centered circle or, for TYPE_ROUND, to the full bounds
 * with rounded corners. The clip path is rebuilt on each draw from the current size and type. The
 * corner radius and the initial type come from XML attributes, and setType switches the shape
 * afterwards.
 */
package com.vellabex.app.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.vellabex.app.R;

/**
 * 圆形或圆角图片: type 0 cuts the image to a circle, type 1 to a rectangle with
 * corners of borderRadius (default 10dp).
 */
public class RoundImageView extends ImageView {

	public static final int TYPE_CIRCLE = 0;
	public static final int TYPE_ROUND = 1;

	private int mType;
	private int mBorderRadius;
	private final Path mClipPath = new Path();
	private final RectF mRect = new RectF();

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyle, 0);
		// The 10dp default is converted to pixels and truncated to an int.
		mBorderRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_borderRadius,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
		// Any value other than TYPE_ROUND takes the circle branch in onDraw.
		mType = a.getInt(R.styleable.RoundImageView_type, TYPE_CIRCLE);
		a.recycle();
	}

	/**
	 * @param type TYPE_CIRCLE (0) or TYPE_ROUND (1)
	 */
	public void setType(int type) {
		// Redraws only when the type actually changes.
		if (mType != type) {
			mType = type;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mClipPath.reset();
		if (mType == TYPE_ROUND) {
			mRect.set(0, 0, getWidth(), getHeight());
			// Both corner radii use the same value, so the corners are quarter circles of that
			// radius.
			mClipPath.addRoundRect(mRect, mBorderRadius, mBorderRadius, Path.Direction.CW);
		} else {
			// The diameter is the smaller side. A 100x60 view gives a circle of radius 30 centered
			// at (50, 30).
			mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		}
		// Save and restore confine the clip to this content, so later drawing on the canvas is not
		// clipped.
		canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
