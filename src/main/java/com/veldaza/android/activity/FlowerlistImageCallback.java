/*
 * Adapter callback for the goods list that hands a tapped goods image and its start position to
 * the activity's fly-to-cart animation. The cell argument is ignored.
 */
package com.veldaza.android.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.adapter.FlowerAdapter;

class FlowerlistImageCallback implements FlowerAdapter.OnFlyListener {
    final FlowerlistActivity activity;

    FlowerlistImageCallback(FlowerlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFly(Drawable drawable, int[] startLocation, ImageView cell) {
        activity.flyToCart(drawable, startLocation);
    }
}
