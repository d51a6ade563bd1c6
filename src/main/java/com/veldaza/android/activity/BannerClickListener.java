/*
 * Opens GuanggaoActivity for a tapped carousel banner, passing the banner's linkUrl and imageDesc
 * as the "gurl" and "gtitle" extras.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

import com.veldaza.android.lib.CycleViewPager;

import app.model.HomeBanner;

class BannerClickListener implements CycleViewPager.BannerClickListener {
	final FlowerDetailActivity activity;

	BannerClickListener(FlowerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBannerClick(HomeBanner info, int position,
                              View imageView) {
		// Taps are ignored unless the pager loops.
		if (!activity.cycleViewPager.getInfiniteLoop()) {
			return;
		}
		position = position - 1;
		// Each tap builds a fresh explicit Intent. Both extras are keyed by plain strings, so any
		// receiver has to use these exact names.
		final Intent i = new Intent();
		i.setClass(activity, GuanggaoActivity.class);
		i.putExtra("gurl", info.linkUrl);
		i.putExtra("gtitle", info.imageDesc);
		activity.startActivity(i);
	}
}
