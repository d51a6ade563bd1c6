/*
 * Worker-thread step of loading a bitmap into the crop view. It hands the display update to the
 * handler's thread, waits for it to finish, then runs face detection on this thread.
 */
package com.veldaza.android.view;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class BitmapSyncRunnable implements Runnable {

	final CropController controller;

	BitmapSyncRunnable(CropController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		final CountDownLatch latch = new CountDownLatch(1);
		Bitmap bmap = controller.bitmap;
		controller.handler.post(new BitmapUpdateRunnable(this, bmap, latch));
		try {
			// Blocks until BitmapUpdateRunnable counts down, so detection reads the view's image
			// matrix only after the update.
			latch.await();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		controller.faceDetectTask.run();
	}

}
