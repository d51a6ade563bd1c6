/*
 * Crop selection overlay for a view. It holds the crop bounds in image coordinates and a matrix
 * that maps them to screen coordinates. It draws the dimmed surroundings and the border, and
 * hit-tests touches against the edges. initialize must run before draw, getModeAt or getCropRect,
 * since it sets the matrix, bounds and cropRect. updateCropRect must be called after the bounds or
 * the matrix change so that drawing follows them.
 */
package com.veldaza.android.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.view.View;

public class HighlightView {
	@SuppressWarnings("unused")
	private static final String TAG = "HighlightView";
	boolean hidden;
	public boolean focused;

	public boolean isFocused() {
		return focused;
	}

	public void setFocused(boolean f) {
		focused = f;
	}

	public void setHidden(boolean b) {
		hidden = b;
	}

	/**
	 * When hidden, nothing is drawn; when unfocused, only a black outline is drawn. When focused,
	 * every part of the view's drawing area outside cropRect is dimmed, rectangle by rectangle
	 * through RegionIterator. A circle or rectangle border is then stroked over it after the
	 * canvas is restored.
	 */
	public void draw(Canvas canvas) {
		if (hidden) {
			return;
		}
		canvas.save();
		Path path = new Path();
		if (!isFocused()) {
			borderPaint.setColor(Color.BLACK);
			canvas.drawRect(cropRect, borderPaint);
			return;
		}

		Rect viewDrawingRect = new Rect();
		view.getDrawingRect(viewDrawingRect);

		if (circle) {
			float width = cropRect.width();
			float height = cropRect.height();

			path.addCircle(cropRect.left + width / 2, cropRect.top
					+ height / 2, width / 2, Path.Direction.CW);
			borderPaint.setColor(0xffef04d6);
		} else {
			path.addRect(new RectF(cropRect), Path.Direction.CW);
			borderPaint.setColor(0xffff8a00);
		}

		Region r = new Region();
		r.set(viewDrawingRect);
		r.op(cropRect, Region.Op.DIFFERENCE);
		
		RegionIterator iter = new RegionIterator(r);

		Rect tempRect = new Rect();
		while (iter.next(tempRect)) {
			canvas.drawRect(tempRect, isFocused() ? focusedDimPaint : dimPaint);
		}
		
		canvas.restore();
		canvas.drawPath(path, borderPaint);
	}

	/**
	 * Invalidates the view only when the mode actually changes.
	 */
	public void setMode(HighlightMode mode) {
		if (mode != this.mode) {
			this.mode = mode;
			view.invalidate();
		}
	}

	public enum HighlightMode {
		None, Move
	}

	public HighlightView(View context) {
		view = context;
	}

	public RectF cropBounds;

	public RectF displayRect;

	public Rect cropRect;

	public Matrix matrix;

	private HighlightMode mode = HighlightMode.None;

	View view;

	private final Paint focusedDimPaint = new Paint();
	private final Paint dimPaint = new Paint();
	private boolean circle = false;
	private final Paint borderPaint = new Paint();

	/**
	 * Returns GROW/MOVE flags for a touch in screen coordinates, with a 20 pixel tolerance. For
	 * rectangles the result starts as GROW_NONE and edge bits are ORed in, so a point near the
	 * top-left corner gives 1|2|8 = 11. The result becomes MOVE only when no edge matched and the
	 * point is inside.
	 */
	public int getModeAt(float x, float y) {
		Rect displayRect = computeDisplayRect();

		if (!circle) {
			// Build hit detection regions so we know what was selected
			boolean verticalCheck = (y >= displayRect.top - 20) && (y < displayRect.bottom + 20);
			boolean horizCheck = (x >= displayRect.left - 20) && (x < displayRect.right + 20);

			int retval = GROW_NONE;
			if ((Math.abs(displayRect.left - x) < 20) && verticalCheck) {
				retval |= GROW_LEFT_EDGE;
			}
			if ((Math.abs(displayRect.right - x) < 20) && verticalCheck) {
				retval |= GROW_RIGHT_EDGE;
			}
			if ((Math.abs(displayRect.top - y) < 20) && horizCheck) {
				retval |= GROW_TOP_EDGE;
			}
			if ((Math.abs(displayRect.bottom - y) < 20) && horizCheck) {
				retval |= GROW_BOTTOM_EDGE;
			}
			if (retval == GROW_NONE && displayRect.contains((int) x, (int) y)) {
				retval = MOVE;
			}
			return retval;
		} else {
			// Check distance from the center of the circle

			float cx = x - displayRect.centerX();
			float cy = y - displayRect.centerY();

			int retval = GROW_NONE;

			// The circle case compares the distance from the centre with a radius of
			// cropRect.width()/2. Within 20 of that radius, the edge on the dominant axis is
			// chosen, so radius 100 and offset (0,-110) gives GROW_TOP_EDGE. Closer in gives MOVE,
			// and farther out gives GROW_NONE.
			double dist = Math.sqrt(cx * cx + cy * cy);

			int ir = (int) dist;
			
			int min = cropRect.width() / 2;

			if (Math.abs(ir - min) <= 20) {
				if (Math.abs(cy) > Math.abs(cx)) {
					retval = cy < 0 ? GROW_TOP_EDGE : GROW_BOTTOM_EDGE;
				} else {
					retval = cx < 0 ? GROW_LEFT_EDGE : GROW_RIGHT_EDGE;
				}
			} else if (ir < min) {
				retval = MOVE;
			} else {
				retval = GROW_NONE;
			}
			return retval;
		}
	}

	public void resizeBy(int edge, float dx, float dy) {
		Rect r = computeDisplayRect();
		if (edge != GROW_NONE && edge != MOVE) {
			float xDelta = (edge & (GROW_LEFT_EDGE | GROW_RIGHT_EDGE)) == 0 ? 0F : dx;
			float yDelta = (edge & (GROW_TOP_EDGE | GROW_BOTTOM_EDGE)) == 0 ? 0F : dy;
			float xDeltaS = cropBounds.width() / r.width() * xDelta;
			float yDeltaS = cropBounds.height() / r.height() * yDelta;
		}
	}

	/**
	 * Crop bounds in image coordinates, truncated toward zero.
	 */
	public Rect getCropRect() {
		return new Rect((int) cropBounds.left, (int) cropBounds.top, (int) cropBounds.right, (int) cropBounds.bottom);
	}

	/**
	 * Maps cropBounds through the matrix and rounds to whole pixels.
	 */
	private Rect computeDisplayRect() {
		RectF r = new RectF(cropBounds.left, cropBounds.top, cropBounds.right, cropBounds.bottom);
		matrix.mapRect(r);
		return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
	}

	public void updateCropRect() {
		cropRect = computeDisplayRect();
	}

	/**
	 * Copies the base matrix but keeps cBounds by reference, so later edits to that RectF change
	 * what getCropRect returns. cropRect is computed once here.
	 */
	public void initialize(Matrix base, Rect rect, RectF cBounds, boolean circle, boolean resizable) {
		matrix = new Matrix(base);
		cropBounds = cBounds;
		displayRect = new RectF(rect);
		this.circle = circle;
		cropRect = computeDisplayRect();
		focusedDimPaint.setARGB(125, 50, 50, 50);
		dimPaint.setARGB(125, 50, 50, 50);
		borderPaint.setStrokeWidth(3F);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		mode = HighlightMode.None;
	}

	/**
	 * Single-bit flags, so edges can be combined with OR. GROW_NONE is 1, not 0.
	 */
	public static final int GROW_NONE = (1 << 0);
	public static final int GROW_LEFT_EDGE = (1 << 1);
	public static final int GROW_RIGHT_EDGE = (1 << 2);
	public static final int GROW_TOP_EDGE = (1 << 3);
	public static final int GROW_BOTTOM_EDGE = (1 << 4);
	public static final int MOVE = (1 << 5);
}
