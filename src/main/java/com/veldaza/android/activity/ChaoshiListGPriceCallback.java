/*
 * Applies a price sort choice: it marks the label on priceSortView, stores the value as orderBy
 * and posts 16389, which reloads from page 1.
 */
package com.veldaza.android.activity;

class ChaoshiListGPriceCallback implements com.veldaza.android.util.StoreGPrice.OnSortChangedListener {

    final ChaoshiListActivity activity;

    ChaoshiListGPriceCallback(ChaoshiListActivity act) {
        activity = act;
    }

    @Override
    public void onSortChanged(String label, String value) {
        activity.selectTab(activity.priceSortView, label);
        activity.orderBy = value;
        activity.showLoading();
        activity.handler.sendEmptyMessage(16389);
    }
}
