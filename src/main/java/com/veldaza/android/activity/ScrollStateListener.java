/*
 * Makes detailWebView visible once ScrollViewExtend reports that the scroll reached its end edge.
 * Reaching the start edge does nothing, and nothing here hides the view again.
 */
package com.veldaza.android.activity;

import android.view.View;

import com.veldaza.android.view.ScrollViewExtend;

class ScrollStateListener implements ScrollViewExtend.OnOverScrollListener {
	final FlowerDetailActivity activity;

	ScrollStateListener(FlowerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrolledToEdge(boolean isEnd) {
		if (isEnd) {
			activity.detailWebView.setVisibility(View.VISIBLE);
		}
	}
}
