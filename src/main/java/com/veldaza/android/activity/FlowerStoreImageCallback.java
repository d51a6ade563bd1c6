package com.veldaza.android.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.veldaza.android.activity.ImageLoader;

/**
 * Runs the fly-to-cart animation once an item image has loaded, starting from the tapped location.
 */
class FlowerStoreImageCallback implements ImageLoader.ImageLoadListener {
    final FlowerStoreAct store;

    FlowerStoreImageCallback(FlowerStoreAct store) {
        this.store = store;
    }

    @Override
    public void onImageLoaded(Drawable drawable, int[] startLocation, ImageView cell) {
        // The cell argument is not used; only the drawable and start coordinates matter.
        FlowerStoreAct.flyToCart(store, drawable, startLocation);
    }
}
