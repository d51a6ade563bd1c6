package com.veldaza.android.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * When an item image has loaded, starts the fly-to-cart animation from the screen location given
 * in loc.
 */
class EGouImageLoadListener implements ImageLoader.ImageLoadTask.ImageLoadListener {

    final EGouActivity activity;

    EGouImageLoadListener(EGouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Drawable image, int[] loc, ImageView imageView) {
        activity.flyToCart(image, loc);
    }
}
