/*
 * Displays a drawable fitted to the view that can be zoomed and panned with gestures. The
 * transform on screen is the product of two matrices: mBaseMatrix fits and centers the drawable
 * and is rebuilt by resetMatrix whenever the drawable or the frame changes, while mSuppMatrix
 * holds the user's zoom and pan relative to that fit. Each touch event goes to both a pinch
 * detector and a gesture detector. Every gesture edits mSuppMatrix and then calls applyMatrix,
 * which clamps the result to the view and hands base times supp to setImageMatrix.
 */
package com.easemob.chatcustomview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片: the image starts fitted to the view; pinch zooms (1x to 3x), double tap switches
 * between 1x and 2x, a drag moves the zoomed image and a single tap is a click.
 */
public class PhotoView extends ImageView {

	/**
	 * Scales are relative to the fitted size, so 1 means fitted and 3 means three times the fit.
	 */
	private static final float MAX_SCALE = 3f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDrawMatrix = new Matrix();
	private final float[] mValues = new float[9];
	private final RectF mRect = new RectF();
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// MATRIX scale type is needed for setImageMatrix to take effect.
		super.setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				float factor = detector.getScaleFactor();
				// Zooming in is allowed only below MAX_SCALE and zooming out only above 1, so a
				// pinch cannot leave the 1x to 3x range.
				if ((scale < MAX_SCALE || factor < 1f) && (scale > 1f || factor > 1f)) {
					// Clamps the factor so the result lands in range; at scale 2.8 a factor of 1.2
					// becomes 3 / 2.8, about 1.071, which ends exactly at 3.
					factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
					mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
					applyMatrix();
				}
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down lets the detector go on to report scrolls, taps and
				// double taps.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Dragging pans only when zoomed; the parent is asked not to intercept so the drag
				// moves the image instead of scrolling the container.
				if (getScale() > 1f) {
					getParent().requestDisallowInterceptTouchEvent(true);
					mSuppMatrix.postTranslate(-distanceX, -distanceY);
					applyMatrix();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// A double tap returns to 1x when zoomed, otherwise zooms to 2x around the tap
				// point; at scale 1.5 the factor is 1 / 1.5, which brings it back to 1.
				float target = getScale() > 1f ? 1f : DOUBLE_TAP_SCALE;
				float factor = target / getScale();
				mSuppMatrix.postScale(factor, factor, e.getX(), e.getY());
				applyMatrix();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetMatrix();
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		if (changed) {
			resetMatrix();
		}
		return changed;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		// Every event is consumed so both detectors see complete gestures.
		return true;
	}

	/**
	 * Reads only the horizontal scale of the user matrix; both axes are always scaled by the same
	 * factor, so one value describes the zoom.
	 */
	private float getScale() {
		mSuppMatrix.getValues(mValues);
		return mValues[Matrix.MSCALE_X];
	}

	/**
	 * Fits the image into the view, centered, and drops any zoom.
	 */
	private void resetMatrix() {
		Drawable d = getDrawable();
		// Does nothing until there is a drawable and the view has a size; setFrame calls this
		// again once layout gives it one.
		if (d == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		mBaseMatrix.reset();
		// ScaleToFit.CENTER keeps the aspect ratio and centers the image, leaving bars on one
		// axis.
		mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		// Clearing the user matrix drops any zoom or pan left from the previous image or size.
		mSuppMatrix.reset();
		applyMatrix();
	}

	/**
	 * Keeps the zoomed image over the view (centered when smaller) and shows it.
	 */
	private void applyMatrix() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		// The drawable's bounds are mapped through base times supp to find where the image lands
		// on screen.
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mDrawMatrix.mapRect(mRect);
		float dx = 0, dy = 0;
		// An image narrower than the view is centered: with a view width of 1080 and an image 800
		// wide at left 0, dx is 140; a wider one is moved only to close a gap at the left or right
		// edge.
		if (mRect.width() <= getWidth()) {
			dx = (getWidth() - mRect.width()) / 2 - mRect.left;
		} else if (mRect.left > 0) {
			dx = -mRect.left;
		} else if (mRect.right < getWidth()) {
			dx = getWidth() - mRect.right;
		}
		if (mRect.height() <= getHeight()) {
			dy = (getHeight() - mRect.height()) / 2 - mRect.top;
		} else if (mRect.top > 0) {
			dy = -mRect.top;
		} else if (mRect.bottom < getHeight()) {
			dy = getHeight() - mRect.bottom;
		}
		// The correction goes into mSuppMatrix as well, so the next gesture starts from the
		// clamped position.
		mSuppMatrix.postTranslate(dx, dy);
		mDrawMatrix.postTranslate(dx, dy);
		setImageMatrix(mDrawMatrix);
	}
}
