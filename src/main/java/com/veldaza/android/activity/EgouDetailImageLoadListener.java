package com.veldaza.android.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * When the image has loaded, starts the add-to-cart animation from loc.
 */
class EgouDetailImageLoadListener implements ImageLoader.ImageLoadTask.ImageLoadListener {

    final EgouDetailActivity activity;

    EgouDetailImageLoadListener(EgouDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Drawable image, int[] loc, ImageView imageView) {
        activity.runAddToCartAnimation(image, loc);
    }
}
