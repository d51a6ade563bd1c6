/*
 * Application subclass that runs once per process before any screen. It keeps a static reference
 * to itself, initialises the Universal Image Loader singleton that the display helpers rely on,
 * and builds the LocationHelper that screens reach through getInstance().locationHelper.
 */
package com.veldaza.android;

import android.app.Application;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.veldaza.android.util.LocationHelper;

/**
 * The application: sets up the image loader and holds the location helper the home page uses.
 */
public class SpaceApplication extends Application {

	private static SpaceApplication instance;

	public LocationHelper locationHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set only here, so getInstance returns null until the platform has called onCreate.
		instance = this;
		// The image loader must be initialised before any displayImage call; this uses the
		// library's default configuration.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// Passes the application context so the helper is tied to the process, not to any one
		// screen.
		locationHelper = new LocationHelper(getApplicationContext());
	}

	public static SpaceApplication getInstance() {
		return instance;
	}

	public static ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}

	public void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
