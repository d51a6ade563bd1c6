/*
 * Passes CleanCartAdapter's add-to-cart animation request on to CleanListActivity.animateToCart,
 * with the drawable and its location array. The ImageView argument is not used.
 */
package com.veldaza.android.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.adapter.CleanCartAdapter;

class DrawableCallbackListener implements CleanCartAdapter.QuantityListener {
    final CleanListActivity owner;

    DrawableCallbackListener(CleanListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void animateAdd(Drawable drawable, int[] location,
                                 ImageView imageView) {
        owner.animateToCart(drawable, location);
    }
}
