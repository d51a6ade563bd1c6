/*
 * Sort option callback that marks the chosen label on the sort tab and stores the sort code in
 * OrderBy. It then posts 16389 so the handler reloads from page 1.
 */
package com.veldaza.android.activity;

import com.veldaza.android.util.StoreGdPx;

class FlowerlistStoreSelectedCallback implements StoreGdPx.OnSortChangedListener {
    final FlowerlistActivity activity;

    FlowerlistStoreSelectedCallback(FlowerlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSortChanged(String label, String sortCode) {
        activity.selectTab(activity.sortView, label);
        activity.OrderBy = sortCode;
        activity.showLoading();
        activity.handler.sendEmptyMessage(16389);
    }
}
