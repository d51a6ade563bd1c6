package com.veldaza.android.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.veldaza.android.activity.ImageLoader;

/**
 * Starts the fly-to-cart animation from the tapped spot once the item image is ready.
 */
class FlowerlistImageCallback implements ImageLoader.ImageLoadListener {
    final FlowerlistActivity activity;

    FlowerlistImageCallback(FlowerlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Drawable drawable, int[] startLocation, ImageView cell) {
        FlowerlistActivity.flyToCart(activity, drawable, startLocation);
    }
}
