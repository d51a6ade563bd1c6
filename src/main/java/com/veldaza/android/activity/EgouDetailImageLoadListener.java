package com.veldaza.android.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.adapter.FlowerAdapter;

/**
 * When the image has loaded, starts the add-to-cart animation from loc.
 */
class EgouDetailImageLoadListener implements FlowerAdapter.OnFlyListener {

    final EgouDetailActivity activity;

    EgouDetailImageLoadListener(EgouDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFly(Drawable image, int[] loc, ImageView imageView) {
        activity.addToCartAnimation(image, loc);
    }
}
