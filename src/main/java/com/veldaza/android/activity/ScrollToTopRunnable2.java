/*
 * Smoothly scrolls detailScrollView to y = 20 pixels, not to 0, each time it is run.
 */
package com.veldaza.android.activity;

class ScrollToTopRunnable2 implements Runnable {
	final FlowerDetailActivity activity;

	ScrollToTopRunnable2(FlowerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.detailScrollView.smoothScrollTo(0, 20);
	}
}
