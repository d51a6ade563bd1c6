/*
 * Builds a banner ImageView from a layout and hands it to the application's shared image loader,
 * prefixing the relative path with a fixed image host.
 */
package com.veldaza.android.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.veldaza.android.R;
import com.veldaza.android.SpaceApplication;
import com.veldaza.android.util.ImageOptions;

public class ImageFactory {
	public static ImageView createBannerView(Context a_context ,String a_imagePath){
		ImageView imageView=(ImageView) LayoutInflater.from(a_context).inflate(R.layout.view_banner, null);
		SpaceApplication.getImageLoader().displayImage("http://image.shop.example"+a_imagePath, imageView, new ImageOptions().defaultBannerOptions());
		return imageView;
	}
}
