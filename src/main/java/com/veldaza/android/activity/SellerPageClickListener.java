package com.veldaza.android.activity;

import android.view.View;

import com.veldaza.android.lib.CycleViewPager;
import com.veldaza.android.util.NavigationClickBinder;

/**
 * Banner click handler for the seller screen; ignored entirely while the session is logged out.
 */
class SellerPageClickListener implements CycleViewPager.BannerClickListener {
    final Topic_Seller seller;

    SellerPageClickListener(Topic_Seller seller) {
        this.seller = seller;
    }

    @Override
    public void onBannerClick(ApiModels.BannerItem paramAd, int paramInt,
                              View paramView) {
        if (!this.seller.session.isLoggedIn()) {
            return;
        }
        int realPosition = paramInt - 1;
        // Banners with an empty link do nothing; the link itself is not passed on, only type,
        // channel, source and remark.
        if (!CommonUtils.StringUtils.isEmpty(paramAd.linkUrl)) {
            NavigationClickBinder.bindNavigationClick(this.seller,
                    paramAd.typeId, paramAd.channelId, paramAd.sourceId,
                    paramAd.remark, paramView);
        }
    }
}
