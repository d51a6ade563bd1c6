/*
 * Banner tap listener for the channel screen. When the pager loops and the banner has a link, it
 * turns the tap into navigation by binding a click to the tapped view and firing it.
 */
package com.veldaza.android.activity;

import android.view.View;

import com.veldaza.android.lib.CycleViewPager;
import com.veldaza.android.util.NavigationClickBinder;

import app.model.HomeBanner;
import app.util.StringUtils;

/**
 * Banner tap handler; taps are ignored unless the pager loops.
 */
class FlowerchanBannerClick implements CycleViewPager.BannerClickListener {
    final FlowerchanActivity activity;

    FlowerchanBannerClick(FlowerchanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerClick(HomeBanner item, int index, View view) {
        if (activity.cycleViewPager.getInfiniteLoop()) {
            int position = index - 1;
            if (!StringUtils.isEmpty(item.linkUrl)) {
                // performClick runs whatever listener the binder attached to the view, built from
                // the banner's type, channel, source and remark. Banners with an empty linkUrl do
                // nothing.
                NavigationClickBinder.bindNavigationClick(activity, item.typeId, item.channelId, item.sourceId, item.remark, view);
                view.performClick();
            }
        }
    }
}
