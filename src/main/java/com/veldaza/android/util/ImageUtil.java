/*
 * Turns a Bitmap into PNG bytes held in memory.
 */
package com.veldaza.android.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageUtil {

	/**
	 * Encodes bitmap as PNG, e.g. for a share thumbnail; with recycle true the bitmap is recycled
	 * afterwards and must not be used again.
	 */
	public static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		// Recycling comes after compress has written into the stream, so the returned bytes stay
		// valid once the bitmap is freed.
		if (recycle) {
			bitmap.recycle();
		}
		return out.toByteArray();
	}
}
