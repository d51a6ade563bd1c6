/*
 * One frame of a zoom animation, which reposts itself on the view's handler until the duration has
 * passed.
 */
package com.veldaza.android.view;

class ZoomAnimationRunnable implements Runnable {

	final ImageViewTouchBase view;

	private final long startTime;

	private final float duration;

	private final float scaleIncrement;

	private final float startScale;

	private final float centerY;

	private final float centerX;

	ZoomAnimationRunnable(final ImageViewTouchBase view, final float duration, final long startTime, final float startScale, final float scaleIncrement, final float centerX, final float centerY) {
		this.view = view;
		this.duration = duration;
		this.startTime = startTime;
		this.startScale = startScale;
		this.scaleIncrement = scaleIncrement;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	@Override
	public void run() {
		long now = System.currentTimeMillis();
		// Elapsed time is capped at duration, so the last frame lands exactly on startScale +
		// scaleIncrement * duration. Example: starting at 1 with 0.004 per ms over 250 ms gives
		// 1.4 at 100 ms and 2.0 at the end.
		float currentMs = Math.min(duration, now - startTime);
		float target = startScale + scaleIncrement * currentMs;
		view.zoomTo(target, centerX, centerY);
		if (currentMs < duration) {
			view.handler.post(this);
		}
	}
}
