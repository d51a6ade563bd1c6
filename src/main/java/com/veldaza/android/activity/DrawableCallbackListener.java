package com.veldaza.android.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class DrawableCallbackListener implements ImageLoader.CleanCartAdapter.QuantityListener {
    final CleanListActivity owner;

    DrawableCallbackListener(CleanListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, int[] location,
                                 ImageView imageView) {
        owner.animateToCart(drawable, location);
    }
}
