/*
 * Adapter callback for the store screen that forwards a tapped goods image and its start position
 * to the store's fly-to-cart animation. The cell view is ignored.
 */
package com.veldaza.android.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.adapter.FlowerAdapter;

class FlowerStoreImageCallback implements FlowerAdapter.OnFlyListener {
    final FlowerStoreAct store;

    FlowerStoreImageCallback(FlowerStoreAct store) {
        this.store = store;
    }

    @Override
    public void onFly(Drawable drawable, int[] startLocation, ImageView cell) {
        store.flyToCart(drawable, startLocation);
    }
}
