/*
 * Supplies Universal Image Loader display options for different image slots. Each method builds a
 * new DisplayImageOptions that uses one drawable as the loading, empty-URI and failure image. The
 * options cache in memory and on disk, ignore EXIF orientation, downsample by powers of two and
 * decode to ARGB_8888.
 */
package com.veldaza.android.util;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import com.veldaza.android.R;

public class ImageOptions {

	/**
	 * Builds display options from the builder DisplayImageOptions.Builder. The methods below differ only in the
	 * drawable resource and in the first boolean passed to resetViewBeforeLoading(). new Handler() binds to the calling
	 * thread's Looper, so call these from a thread that has one, normally the main thread.
	 */
	public  DisplayImageOptions defaultBannerOptions() {
		// IN_SAMPLE_POWER_OF_2 halves the decoded size until another halving would fall below the
		// target view. ARGB_8888 then takes 4 bytes per pixel, so an 800×600 result uses 1,920,000
		// bytes.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.defbanner_icon)
				.showImageForEmptyUri(R.drawable.defbanner_icon)
				.showImageOnFail(R.drawable.defbanner_icon)
				.resetViewBeforeLoading(false)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new SimpleBitmapDisplayer())
				.handler(new Handler())
				.build();
	}
	
	/**
	 * Same settings as defaultBannerOptions except the drawable and resetViewBeforeLoading(true) instead of resetViewBeforeLoading(false).
	 */
	public  DisplayImageOptions decahnOptions() {
		// resetViewBeforeLoading(true) clears the ImageView before loading starts, which affects
		// recycled views that still hold another item's image.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.decahn_icon)
				.showImageForEmptyUri(R.drawable.decahn_icon)
				.showImageOnFail(R.drawable.decahn_icon)
				.resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new SimpleBitmapDisplayer())
				.handler(new Handler())
				.build();
	}
	/**
	 * Same settings as defaultBannerOptions except for the xcp_icon drawable.
	 */
	public DisplayImageOptions xcpOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.xcp_icon)
				.showImageForEmptyUri(R.drawable.xcp_icon)
				.showImageOnFail(R.drawable.xcp_icon)
				.resetViewBeforeLoading(false)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new SimpleBitmapDisplayer())
				.handler(new Handler())
				.build();
	}
	/**
	 * Same settings as defaultBannerOptions except for the degood_iocn drawable; the resource name
	 * is used as it stands.
	 */
	public DisplayImageOptions degoodOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.degood_iocn)
				.showImageForEmptyUri(R.drawable.degood_iocn)
				.showImageOnFail(R.drawable.degood_iocn)
				.resetViewBeforeLoading(false)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new SimpleBitmapDisplayer())
				.handler(new Handler())
				.build();
	}
	
	/**
	 * Same settings as defaultBannerOptions except for the sort_icon_speed drawable. Every method
	 * here returns a separate options object per call, so callers can cache the result to avoid
	 * rebuilding it.
	 */
	public DisplayImageOptions sortSpeedOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.sort_icon_speed)
				.showImageForEmptyUri(R.drawable.sort_icon_speed)
				.showImageOnFail(R.drawable.sort_icon_speed)
				.resetViewBeforeLoading(false)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new SimpleBitmapDisplayer())
				.handler(new Handler())
				.build();
	}
}
