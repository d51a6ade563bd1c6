/*
 * A bitmap paired with a rotation in degrees, which reports its size and a drawing matrix as if
 * the bitmap were rotated.
 */
package com.veldaza.android.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotateBitmap {

	public static final String TAG = "RotateBitmap";

	public RotateBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		rotation = 0;
	}

	public RotateBitmap(Bitmap bitmap, int rotation) {
		this.bitmap = bitmap;
		// Reduced modulo 360, so 450 becomes 90. setRotation stores its value as given.
		this.rotation = rotation % 360;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public int getRotation() {
		return rotation;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Matrix getRotationMatrix() {
		Matrix mMatrix = new Matrix();
		if (rotation != 0) {
			// Moves the bitmap's centre to the origin, rotates, then moves it to the centre of the
			// rotated size.
			mMatrix.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
			mMatrix.postRotate(rotation);
			mMatrix.postTranslate(getWidth() / 2, getHeight() / 2);
		}
		return mMatrix;
	}

	public boolean isDimensionsSwapped() {
		// True for odd multiples of 90, such as 90 and 270, and false for 0 and 180.
		return (rotation / 90 % 2 != 0);
	}

	public int getHeight() {
		return isDimensionsSwapped() ? bitmap.getWidth() : bitmap.getHeight();
	}

	public int getWidth() {
		return isDimensionsSwapped() ? bitmap.getHeight() : bitmap.getWidth();
	}

	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	private Bitmap bitmap;
	private int rotation;
}
