/*
 * Handles taps on home banner items by binding a navigation click to the tapped view, built from
 * the banner's type, channel, source and remark, and then firing it at once.
 */
package com.veldaza.android.activity;

import android.view.View;

import com.veldaza.android.lib.CycleViewPager;
import com.veldaza.android.util.NavigationClickBinder;

import app.model.HomeBanner;
import app.util.StringUtils;

/**
 * Banner taps navigate only when the pager loops and the item has a link.
 */
class BannerClickListener2 implements CycleViewPager.BannerClickListener {
final Hss activity;
 BannerClickListener2(Hss homeActivity) { this.activity = homeActivity; }
@Override
public void onBannerClick(HomeBanner info, int position, View imageView) {
    if (activity.cycleViewPager.getInfiniteLoop()) {
        int index = position - 1;
        if (!StringUtils.isEmpty(info.linkUrl)) {
            // The listener is bound again on every tap, so performClick always runs the navigation
            // for the banner just tapped.
            NavigationClickBinder.bindNavigationClick(activity, info.typeId, info.channelId, info.sourceId, info.remark, imageView);
            imageView.performClick();
        }
    }
}
}
