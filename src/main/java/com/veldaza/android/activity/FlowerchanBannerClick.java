package com.veldaza.android.activity;

import android.view.View;

import com.veldaza.android.lib.CycleViewPager;
import com.veldaza.android.util.NavigationClickBinder;

import com.veldaza.android.activity.BannerItem;
import textutil.StringUtils;

/**
 * Banner tap handler; taps are ignored while the pager reports it is not clickable.
 */
class FlowerchanBannerClick implements CycleViewPager.BannerClickListener {
    final FlowerchanActivity activity;

    FlowerchanBannerClick(FlowerchanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerClick(BannerItem item, int index, View view) {
        if (activity.cycleViewPager.isClickable()) {
            // position is computed but never used; the index appears offset by one for the cycling
            // pager.
            int position = index - 1;
            // Banners with no link URL do nothing when tapped.
            if (!StringUtils.isEmpty(item.linkUrl)) {
                NavigationClickBinder.bindNavigationClick(activity, item.typeId, item.channelId, item.sourceId, item.remark, view);
            }
        }
    }
}
