/*
 * Handles a banner tap in ChaoshiActivity's cycling pager. Only when the pager loops and the
 * banner has a linkUrl does it bind a navigation click for the banner's type, channel, source and
 * remark to the tapped view, then fire that click at once.
 */
package com.veldaza.android.activity;

import android.view.View;

import com.veldaza.android.lib.CycleViewPager;
import com.veldaza.android.util.NavigationClickBinder;

import app.util.StringUtils;
import app.model.HomeBanner;

class ChaoshiBannerListener implements CycleViewPager.BannerClickListener {

	final ChaoshiActivity activity;

	ChaoshiBannerListener(ChaoshiActivity activity) {
		this.activity = activity;
	}

	public void onBannerClick(HomeBanner advert, int position, View view) {
		if (this.activity.cycleViewPager.getInfiniteLoop()) {
			int cycleIndex = position - 1;
			if (StringUtils.isEmpty(advert.linkUrl)) {
				return;
			}

			NavigationClickBinder.bindNavigationClick(this.activity,
					advert.typeId, advert.channelId, advert.sourceId,
					advert.remark, view);
			view.performClick();
		}
	}
}
