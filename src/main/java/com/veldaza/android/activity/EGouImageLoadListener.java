/*
 * Passes FlowerAdapter's fly callback on to EGouActivity.flyToCart with the item drawable and its
 * location array; the ImageView argument is not forwarded.
 */
package com.veldaza.android.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.adapter.FlowerAdapter;

class EGouImageLoadListener implements FlowerAdapter.OnFlyListener {

    final EGouActivity activity;

    EGouImageLoadListener(EGouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFly(Drawable image, int[] loc, ImageView imageView) {
        activity.flyToCart(image, loc);
    }
}
