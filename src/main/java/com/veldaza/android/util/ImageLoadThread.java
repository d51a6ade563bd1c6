/*
 * Runs one download off the caller's thread, fills the loader's memory and file caches on success,
 * and always posts the result, so the callback also hears about failures.
 */
package com.veldaza.android.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.lang.ref.SoftReference;

/**
 * Downloads one image, puts it in both cache levels and sends it to the handler as message 0; a
 * failed download sends null.
 */
class ImageLoadThread extends Thread {

	final AsyncImageLoader loader;
	final String url;
	final Handler handler;

	ImageLoadThread(AsyncImageLoader loader, String url, Handler handler) {
		this.loader = loader;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		Drawable drawable = AsyncImageLoader.fetchDrawable(this.url);
		if (drawable != null) {
			// The cast relies on fetchDrawable returning a BitmapDrawable.
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			// The SoftReference lets this memory entry be dropped under memory pressure; the file
			// copy saved next stays.
			this.loader.imageCache.put(this.url, new SoftReference(bitmap));
			this.loader.fileCache.saveBitmap(bitmap, this.url);
		}
		this.handler.sendMessage(this.handler.obtainMessage(0, drawable));
	}
}
