/*
 * Banner tap handler for EgouDetailActivity's cycling pager; it launches GuanggaoActivity and
 * hands over the tapped HomeBanner's linkUrl and imageDesc as the "gurl" and "gtitle" extras.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

import com.veldaza.android.lib.CycleViewPager;

import app.model.HomeBanner;

/**
 * Opens the banner's link in GuanggaoActivity, only while the pager loops.
 */
class CycleBannerClickListener implements CycleViewPager.BannerClickListener {

    final EgouDetailActivity activity;

    CycleBannerClickListener(EgouDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerClick(HomeBanner info, int position, View imageView) {
        if (activity.cycleViewPager.getInfiniteLoop()) {
            position = position - 1;

            // The intent is aimed explicitly at GuanggaoActivity through setClass rather than an
            // action string.
            Intent intent = new Intent();
            intent.setClass(activity, GuanggaoActivity.class);
            intent.putExtra("gurl", info.linkUrl);
            intent.putExtra("gtitle", info.imageDesc);
            activity.startActivity(intent);
        }
    }
}
