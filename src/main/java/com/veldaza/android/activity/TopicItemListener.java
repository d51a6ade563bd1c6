/*
 * Handles clicks on TopicStoreGoods' looping banner. A banner with a link gets a navigation click
 * handler bound from its type, channel, source and remark, and that handler is then fired at once.
 */
package com.veldaza.android.activity;

import android.view.View;

import com.veldaza.android.lib.CycleViewPager;
import com.veldaza.android.util.NavigationClickBinder;

import app.util.StringUtils;
import app.model.HomeBanner;

/**
 * Opens a banner's target while the pager loops.
 */
class TopicItemListener implements CycleViewPager.BannerClickListener {
   final TopicStoreGoods activity;

   TopicItemListener(TopicStoreGoods activity) {
      this.activity = activity;
   }

   @Override
   public void onBannerClick(HomeBanner banner, int position, View view) {
      // Clicks are ignored while the pager is not in infinite-loop mode.
      if (activity.cycleViewPager.getInfiniteLoop()) {
         if (!StringUtils.isEmpty(banner.linkUrl)) {
            NavigationClickBinder.bindNavigationClick(activity, banner.typeId,
                  banner.channelId, banner.sourceId, banner.remark, view);
            // performClick runs the listener just bound, so the navigation happens within this
            // same tap; each tap binds the listener again.
            view.performClick();
         }
      }
   }
}
