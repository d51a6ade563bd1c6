/*
 * When an animation ends, this posts code 1002 to the detail activity's handler so the cart bar is
 * recalculated. Start and repeat events are ignored.
 */
package com.veldaza.android.activity;

import android.view.animation.Animation;

class AnimationRefreshListener implements Animation.AnimationListener {
	final FlowerDetailActivity activity;

	AnimationRefreshListener(FlowerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation a) {
	}
	@Override
	public void onAnimationRepeat(Animation a) {
	}

	@Override
	public void onAnimationEnd(Animation a) {
		activity.handler.sendEmptyMessage(1002);
	}
}
