/*
 * Turns a banner tap on the seller screen into navigation. NavigationClickBinder attaches a click
 * action built from the banner's type, channel, source and remark to the tapped view, and
 * performClick then fires it at once.
 */
package com.veldaza.android.activity;

import android.view.View;

import com.veldaza.android.lib.CycleViewPager;
import com.veldaza.android.util.NavigationClickBinder;

import app.model.HomeBanner;
import app.util.StringUtils;

/**
 * Banner click handler for the seller screen; ignored entirely unless the pager loops.
 */
class SellerPageClickListener implements CycleViewPager.BannerClickListener {
    final Topic_Seller seller;

    SellerPageClickListener(Topic_Seller seller) {
        this.seller = seller;
    }

    @Override
    public void onBannerClick(HomeBanner banner, int position,
                              View view) {
        if (!this.seller.cycleViewPager.getInfiniteLoop()) {
            return;
        }
        // Banners with an empty link URL do nothing when tapped.
        if (!StringUtils.isEmpty(banner.linkUrl)) {
            NavigationClickBinder.bindNavigationClick(this.seller,
                    banner.typeId, banner.channelId, banner.sourceId,
                    banner.remark, view);
            view.performClick();
        }
    }
}
