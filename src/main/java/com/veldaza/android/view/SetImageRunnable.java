/*
 * Defers setting a rotated bitmap on an image view until the runnable is run, passing the reset
 * flag through.
 */
package com.veldaza.android.view;

class SetImageRunnable implements Runnable {

	final ImageViewTouchBase view;
	private final RotateBitmap bitmap;
	private final boolean reset;

	SetImageRunnable(final ImageViewTouchBase view, final RotateBitmap bitmap, final boolean reset) {
		this.view = view;
		this.bitmap = bitmap;
		this.reset = reset;
	}

	@Override
	public void run() {
		view.setImageRotateBitmapResetBase(bitmap, reset);
	}
}
