/*
 * Runs on the handler thread for CropTaskRunnable. It sends message 2000, then releases the latch
 * even if sending throws, so the waiting worker can continue.
 */
package com.veldaza.android.view;

import java.util.concurrent.CountDownLatch;

class StartMessageRunnable implements Runnable {

	final CropController.CropTaskRunnable task;

	private final CountDownLatch latch;

	StartMessageRunnable(CropController.CropTaskRunnable task, final CountDownLatch latch) {
		this.task = task;
		this.latch = latch;
	}

	@Override
	public void run() {
		try {
			task.handler.sendMessage(task.handler.obtainMessage(2000));
		} catch (Exception e) {
		}
		latch.countDown();
	}

}
