package com.veldaza.android.view;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class BitmapUpdateRunnable implements Runnable {

	private final Bitmap bitmap;
	private final CountDownLatch latch;
	final BitmapSyncRunnable parent;

	BitmapUpdateRunnable(BitmapSyncRunnable parent, Bitmap bitmap, CountDownLatch latch) {
		this.parent = parent;
		this.bitmap = bitmap;
		this.latch = latch;
	}

	@Override
	public void run() {
		// If the field changed after the bitmap was captured, the newer field is shown and the
		// older capture recycled; a null capture is ignored.
		if (bitmap != parent.controller.bitmap && bitmap != null) {
			parent.controller.cropView.setImageBitmapResetBase(parent.controller.bitmap, true);
			bitmap.recycle();
		}
		// Centring only happens when the view is unzoomed.
		if (parent.controller.cropView.getScale() == 1.0F) {
			parent.controller.cropView.center(true, true);
		}
		// This count-down must always be reached, or the worker thread waits forever.
		latch.countDown();
	}

}
