/*
 * Handler-thread step after face detection. It records whether several faces were found, adds the
 * crop highlight, redraws, and makes the first highlight view the controller's focused highlight.
 */
package com.veldaza.android.view;

class FaceResultRunnable implements Runnable {

	final FaceDetectTask task;

	FaceResultRunnable(FaceDetectTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.controller.hasMultipleFaces = task.faceCount > 1;
		task.setupHighlight();
		task.controller.cropView.invalidate();
		if (task.controller.cropView.highlightViews.size() > 0) {
			task.controller.highlight = (HighlightView) task.controller.cropView.highlightViews.get(0);
			task.controller.highlight.setFocused(true);
		}
	}

}
