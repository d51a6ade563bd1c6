/*
 * Extends the matrix-driven image view with crop frames drawn after the picture, so frames always
 * lie on top; addHighlightView redraws at once, and clear drops the frames and the picture
 * together and also resets the zoom.
 */
package com.veldaza.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture to crop, with the crop frames (HighlightView) drawn over it.
 */
public class CropImageView extends ImageViewTouchBase {

	/**
	 * Holds only HighlightView objects, since onDraw casts each one.
	 */
	List highlightViews = new ArrayList();

	private CropController cropController;

	public CropImageView(Context context) {
		super(context);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCropController(CropController cropController) {
		this.cropController = cropController;
	}

	public void addHighlightView(HighlightView hv) {
		highlightViews.add(hv);
		invalidate();
	}

	/** Drops the crop frames and the picture. */
	public void clear() {
		highlightViews.clear();
		// resetSupp true also drops the zoom and pan; if the view has no size yet, the reset waits
		// for layout.
		setImageBitmapResetBase(null, true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Frames are drawn in the order they were added, so a later one covers an earlier one.
		for (int i = 0; i < highlightViews.size(); i++) {
			((HighlightView) highlightViews.get(i)).draw(canvas);
		}
	}
}
