/*
 * Animation callbacks for Shop_show's cart effect; the flag set at start is the only state this
 * class changes itself, and the cleanup is handed to cartHandler.
 */
package com.veldaza.android.util;

import android.view.animation.Animation;

/**
 * Marks the fly-to-cart animation as running and, when it ends, sends message 0 so ShopHandler
 * clears the animation layer.
 */
class CartAnimationListener implements Animation.AnimationListener {

	final Shop_show shop;

	CartAnimationListener(Shop_show shop) {
		this.shop = shop;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// This class only ever sets animating to true.
		shop.animating = true;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The message is queued, so its handling runs after this callback returns.
		shop.cartHandler.sendEmptyMessage(0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
