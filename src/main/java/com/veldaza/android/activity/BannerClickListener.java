package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

import com.veldaza.android.lib.CycleViewPager;

import com.veldaza.android.activity.BannerItem;

/**
 * Opens the tapped banner's link inside GuanggaoActivity, with its description as the title.
 */
class BannerClickListener implements CycleViewPager.OnBannerClickListener {
	final FlowerDetailActivity activity;

	BannerClickListener(FlowerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBannerClick(BannerItem info, int position,
                              View imageView) {
		// Taps are ignored while the pager reports clicks disabled.
		if (!activity.cycleViewPager.isClickEnabled()) {
			return;
		}
		// The adjusted position is not used afterwards; the link comes only from info.
		position = position - 1;
		final Intent i = new Intent();
		i.setClass(activity, GuanggaoActivity.class);
		i.putExtra("gurl", info.linkUrl);
		i.putExtra("gtitle", info.imageDesc);
		activity.startActivity(i);
	}
}
