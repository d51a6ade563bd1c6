/*
 * A home banner under another name; it adds nothing to the HomeBanner parsing.
 */
package com.veldaza.android.activity;

import org.json.JSONObject;

import app.model.HomeBanner;

/**
 * A banner picture with its link, read like a home banner.
 */
public class BannerItem extends HomeBanner {

	public BannerItem(JSONObject json) {
		super(json);
	}
}
