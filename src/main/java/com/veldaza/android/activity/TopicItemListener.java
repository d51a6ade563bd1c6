package com.veldaza.android.activity;

import android.view.View;

import com.veldaza.android.lib.CycleViewPager;
import com.veldaza.android.util.NavigationClickBinder;

import common.StringUtils;
import com.veldaza.android.activity.BannerItem;

/**
 * Opens a banner's target once the loader is ready.
 */
class TopicItemListener implements CycleViewPager.BannerClickListener {
   final TopicStoreGoods activity;

   TopicItemListener(TopicStoreGoods activity) {
      this.activity = activity;
   }

   @Override
   public void onBannerClick(BannerItem banner, int position, View view) {
      if (activity.loader.isReady()) {
         // Computed as position minus one but not used.
         int realPosition = position - 1;
         // Banners without a link are ignored; the link itself is not passed on.
         if (!StringUtils.isEmpty(banner.linkUrl)) {
            NavigationClickBinder.bindNavigationClick(activity, banner.typeId,
                  banner.channelId, banner.sourceId, banner.remark, view);
         }
      }
   }
}
