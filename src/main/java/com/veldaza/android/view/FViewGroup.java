/*
 * onMeasure and onLayout walk the visible children with the same wrapping rule, so the two must
 * stay in step: a child that would pass the available width starts a new row unless it is first in
 * its row. onMeasure sizes the group from the widest row and the summed row heights; onLayout
 * places each child at its measured size. setSpacing changes the gaps and requests a new layout.
 */
package com.veldaza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Flow layout: children are placed left to right and wrap to a new row when the width is used up.
 */
public class FViewGroup extends ViewGroup {

	/** Gaps in pixels between children in a row and between rows. */
	public static class Spacing {
		public final int horizontal;
		public final int vertical;

		public Spacing(int horizontal, int vertical) {
			this.horizontal = horizontal;
			this.vertical = vertical;
		}
	}

	private Spacing spacing = new Spacing(0, 0);

	public FViewGroup(Context context) {
		super(context);
	}

	public FViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setSpacing(Spacing spacing) {
		this.spacing = spacing;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no width limit every child stays on one row.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, rowHeight = 0, usedWidth = 0, height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// The x > 0 test puts a child wider than the whole row on a row of its own; e.g.
			// widths 60, 60, 60 with max 150 and gap 10 give x 0, then 70, then 140 + 60 > 150, so
			// the third wraps.
			if (x > 0 && x + w > maxWidth) {
				height += rowHeight + spacing.vertical;
				x = 0;
				rowHeight = 0;
			}
			x += w;
			// usedWidth is taken before the gap is added, so the gap after the last child of a row
			// does not count.
			usedWidth = Math.max(usedWidth, x);
			x += spacing.horizontal;
			rowHeight = Math.max(rowHeight, h);
		}
		// The last row is added here because the loop only adds a row when it wraps; with no
		// visible children the height is 0.
		height += rowHeight;
		setMeasuredDimension(
				resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Uses the final width given by the parent, which can differ from the measure spec and so
		// change where rows wrap.
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > 0 && x + w > maxWidth) {
				y += rowHeight + spacing.vertical;
				x = 0;
				rowHeight = 0;
			}
			int left = getPaddingLeft() + x;
			int top = getPaddingTop() + y;
			child.layout(left, top, left + w, top + h);
			// Same advance as in onMeasure: child width plus the horizontal gap.
			x += w + spacing.horizontal;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
