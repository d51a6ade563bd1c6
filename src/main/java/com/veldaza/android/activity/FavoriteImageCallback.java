/*
 * Receives a loaded favorite image and sets it as the background of the list ImageView tagged with
 * that image URL.
 */
package com.veldaza.android.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.veldaza.android.R;
import com.veldaza.android.util.AsyncImageLoader;

class FavoriteImageCallback implements AsyncImageLoader.ImageLoadCallback {

    final MyFavoriteActivity.FavoriteAdapter adapter;

    FavoriteImageCallback(MyFavoriteActivity.FavoriteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imageUrl) {
        ImageView imageView = (ImageView) adapter.activity.listView.findViewWithTag(imageUrl);
        // When no view in the list carries that tag, there is nothing to update; a null drawable
        // gets the placeholder logo instead.
        if (imageView != null) {
            if (drawable != null) {
                imageView.setBackgroundDrawable(drawable);
            } else {
                imageView.setBackgroundResource(R.drawable.notice_logo);
            }
        }
    }
}
