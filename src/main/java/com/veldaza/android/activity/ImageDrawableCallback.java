package com.veldaza.android.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import image.ImageLoadTask;

/**
 * Starts the fly-to-cart animation from the given screen location once the item image has loaded.
 */
class ImageDrawableCallback implements ImageLoadTask.ImageLoadListener {
	final FlowerDetailActivity activity;

	ImageDrawableCallback(FlowerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Drawable drawable, int[] location,
			ImageView fireImg) {
		activity.animateToCart(drawable, location);
	}
}
