/*
 * The receiving half of an image load: ImageLoadThread posts its result here, and Handler() binds
 * to the Looper of the thread that constructs it, so the callback runs on that thread.
 */
package com.veldaza.android.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * Delivers a loaded image (message 0, the Drawable in obj) to the caller's callback on the thread
 * that asked for it.
 */
class ImageLoadHandler extends Handler {

	final AsyncImageLoader loader;
	final AsyncImageLoader.ImageLoadCallback callback;
	final String url;

	ImageLoadHandler(AsyncImageLoader loader, AsyncImageLoader.ImageLoadCallback callback, String url) {
		this.loader = loader;
		this.callback = callback;
		this.url = url;
	}

	@Override
	public void handleMessage(Message msg) {
		// what is not checked; any message delivers obj, which ImageLoadThread leaves null when
		// the download failed.
		this.callback.onImageLoaded((Drawable) msg.obj, this.url);
	}
}
