/*
 * Keeps three matrices: baseMatrix, computed per bitmap from the view size, suppMatrix, changed by
 * zoomTo and center, and displayMatrix, their product, which setImageMatrix receives after each
 * change. A bitmap set while the view has no width waits in onLayoutRunnable until the next
 * onLayout. bitmapDisplayed keeps the current bitmap and rotation for center.
 */
package com.veldaza.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its bitmap through a display matrix: the base matrix fits the (rotated)
 * bitmap into the view, and the supplementary matrix adds the zoom and pan on top of it.
 */
public class ImageViewTouchBase extends ImageView {

	protected Matrix baseMatrix = new Matrix();
	protected Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	/**
	 * Scratch array reused by getScale so that no array is allocated per call.
	 */
	private final float[] matrixValues = new float[9];

	protected final RotateBitmap bitmapDisplayed = new RotateBitmap(null);

	Handler handler = new Handler();

	/** A bitmap set before the first layout waits here until the view has a size. */
	private Runnable onLayoutRunnable = null;

	public ImageViewTouchBase(Context context) {
		super(context);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The field is cleared before the run, so a new pending bitmap set during it is kept and
		// the old one never runs twice.
		Runnable r = onLayoutRunnable;
		if (r != null) {
			onLayoutRunnable = null;
			r.run();
		}
	}

	public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
		setImageRotateBitmapResetBase(new RotateBitmap(bitmap), resetSupp);
	}

	/**
	 * Shows bitmap fitted into the view; resetSupp also drops the current zoom and pan.
	 */
	public void setImageRotateBitmapResetBase(RotateBitmap bitmap, boolean resetSupp) {
		// Width 0 means no layout yet; a second call before layout replaces the pending one, so
		// only the last bitmap is shown.
		if (getWidth() <= 0) {
			onLayoutRunnable = new SetImageRunnable(this, bitmap, resetSupp);
			return;
		}
		if (bitmap.getBitmap() != null) {
			computeBaseMatrix(bitmap, baseMatrix);
			setImageBitmap(bitmap.getBitmap());
		} else {
			// A null bitmap resets the base to identity and clears the image.
			baseMatrix.reset();
			setImageBitmap(null);
		}
		// Updated in both branches, so after clearing, center sees null and does nothing.
		bitmapDisplayed.setBitmap(bitmap.getBitmap());
		bitmapDisplayed.setRotation(bitmap.getRotation());
		if (resetSupp) {
			suppMatrix.reset();
		}
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * Rotates the bitmap, scales it to fit the view keeping its aspect ratio, and centres it.
	 */
	private void computeBaseMatrix(RotateBitmap bitmap, Matrix matrix) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float width = bitmap.getWidth();
		float height = bitmap.getHeight();
		// Fits the whole bitmap: e.g. 2000x1000 in a 500x500 view gives min(0.25, 0.5) = 0.25, so
		// 500x250.
		float scale = Math.min(viewWidth / width, viewHeight / height);
		matrix.reset();
		matrix.postConcat(bitmap.getRotationMatrix());
		matrix.postScale(scale, scale);
		// Centres it: in that example (500 - 500) / 2 = 0 across and (500 - 250) / 2 = 125 down.
		matrix.postTranslate((viewWidth - width * scale) / 2F, (viewHeight - height * scale) / 2F);
	}

	/** The matrix the bitmap is drawn with: base, then zoom and pan. */
	protected Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		// postConcat applies suppMatrix after baseMatrix, so zoom and pan act in view coordinates.
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/** The zoom on top of the fitted size; 1 when unzoomed. */
	public float getScale() {
		suppMatrix.getValues(matrixValues);
		// Reads the x scale alone; zoomTo always scales both axes by the same factor.
		return matrixValues[Matrix.MSCALE_X];
	}

	/**
	 * Zooms to scale around (centerX, centerY) in view coordinates, then recentres.
	 */
	public void zoomTo(float scale, float centerX, float centerY) {
		// Turns the target zoom into a factor on the current one, e.g. going from 2 to 3
		// multiplies by 1.5.
		float deltaScale = scale / getScale();
		suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		// Recentring after the zoom closes edge gaps that zooming out around an off-centre point
		// can leave.
		center(true, true);
	}

	/**
	 * Along each chosen axis, a bitmap smaller than the view is centred, and a larger one is moved
	 * so that it leaves no gap at either edge.
	 */
	public void center(boolean horizontal, boolean vertical) {
		Bitmap bitmap = bitmapDisplayed.getBitmap();
		if (bitmap == null) {
			return;
		}
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The bitmap's rectangle mapped into view coordinates, where the checks below are made.
		getImageViewMatrix().mapRect(rect);
		float deltaX = 0;
		float deltaY = 0;
		if (horizontal) {
			deltaX = centerDelta(rect.left, rect.right, getWidth());
		}
		if (vertical) {
			deltaY = centerDelta(rect.top, rect.bottom, getHeight());
		}
		// The shift goes into suppMatrix, so it stays with the zoom and is dropped with it on
		// reset.
		suppMatrix.postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	private static float centerDelta(float start, float end, int viewSize) {
		float size = end - start;
		if (size < viewSize) {
			// E.g. a 300 px image starting at 50 in a 500 px view: (500 - 300) / 2 - 50 = 50,
			// moving its start to 100.
			return (viewSize - size) / 2F - start;
		}
		if (start > 0) {
			// A larger image with a gap before it moves back to 0, e.g. start 20 gives -20.
			return -start;
		}
		if (end < viewSize) {
			// A gap at the far end is closed by moving the end to the view edge, e.g. end 480 in
			// 500 gives 20.
			return viewSize - end;
		}
		return 0;
	}
}
