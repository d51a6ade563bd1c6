/*
 * Keeps downloaded bitmaps as PNG files under one directory on external storage, so getBitmap
 * finds what saveBitmap wrote earlier for the same URL.
 */
package com.veldaza.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The file level of AsyncImageLoader's cache: one PNG per URL on the external storage.
 */
class BitmapFileCache {

	private static final String CACHE_DIR = "/veldaza/imagecache";

	/**
	 * Returns the bitmap stored for url, or null when none is stored.
	 */
	public Bitmap getBitmap(String url) {
		File file = getFile(url);
		// A missing file is the cache miss; decodeFile also gives null for a file it cannot
		// decode.
		if (!file.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/**
	 * Stores bitmap for url; a failed write only leaves the file out.
	 */
	public void saveBitmap(Bitmap bitmap, String url) {
		File file = getFile(url);
		// Creates the cache directory on the first save; when it already exists nothing changes.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both getBitmap and saveBitmap go through this, so a save and a later get of the same URL
	 * reach the same file.
	 */
	private File getFile(String url) {
		// The URL becomes the file name, with every character other than letters, digits, '.' and
		// '_' turned into '_'.
		return new File(Environment.getExternalStorageDirectory() + CACHE_DIR,
				url.replaceAll("[^\\w.]", "_"));
	}
}
