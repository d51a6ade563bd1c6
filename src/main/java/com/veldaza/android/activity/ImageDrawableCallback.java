package com.veldaza.android.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.adapter.FlowerAdapter;

/**
 * Starts the fly-to-cart animation from the given screen location once the item image has loaded.
 */
class ImageDrawableCallback implements FlowerAdapter.OnFlyListener {
	final FlowerDetailActivity activity;

	ImageDrawableCallback(FlowerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFly(Drawable drawable, int[] location,
			ImageView fireImg) {
		activity.animateToCart(drawable, location);
	}
}
