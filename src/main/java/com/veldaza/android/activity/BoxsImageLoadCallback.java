/*
 * Gallery callback for BoxsImageActivity: each loaded picture is appended to the shared images
 * list and the adapter is refreshed.
 */
package com.veldaza.android.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.veldaza.android.util.AsyncImageLoader;

/**
 * Adds each loaded box picture to the gallery; a failed download (null) adds nothing.
 */
class BoxsImageLoadCallback implements AsyncImageLoader.ImageLoadCallback {
	final BoxsImageActivity activity;

	BoxsImageLoadCallback(BoxsImageActivity activity) {
		this.activity = activity;
	}

	public void onImageLoaded(Drawable drawable, String url) {
		// instanceof is false for null, so a failed download adds nothing and leaves the adapter
		// untouched.
		if (drawable instanceof BitmapDrawable) {
			activity.images.add(drawable);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
