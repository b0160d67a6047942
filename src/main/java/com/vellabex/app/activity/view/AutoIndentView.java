/*
 * Lays out children in rows from left to right, starting a new row whenever the next visible child
 * would pass the right padding edge. onMeasure and onLayout apply the same row-break rule:
 * onMeasure adds up the height of each row, and onLayout places each child at its own measured
 * size. GONE children take no space. A child wider than a full row still gets a row to itself
 * rather than being dropped.
 */
package com.vellabex.app.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的标签布局: children are placed left to right and start a new line when the next one
 * does not fit. Child margins are not used; padding is.
 */
public class AutoIndentView extends ViewGroup {

	public AutoIndentView(Context context) {
		super(context);
	}

	public AutoIndentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoIndentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width available for children inside the padding. An UNSPECIFIED width means there is no
		// limit, so every child stays on one row.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, lineHeight = 0, height = 0, usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			// The x > 0 test keeps the first child of a row on that row even when it is too wide.
			// Example: maxWidth 100 and widths 60, 50 give 60 on row one and 50 on row two.
			if (x > 0 && x + w > maxWidth) {
				height += lineHeight;
				x = 0;
				lineHeight = 0;
			}
			x += w;
			usedWidth = Math.max(usedWidth, x);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		// The last row is never closed inside the loop, so its height is added here. With no
		// visible children, the height is just the vertical padding.
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// Same break rule as onMeasure, but measured from the left padding and checked against
			// the actual right edge, so rows wrap where they were measured.
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += lineHeight;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
