/*
 * Applies a sales choice: it marks the label on salesSortView, stores the value in filterType
 * rather than orderBy, then posts 16389 to reload.
 */
package com.veldaza.android.activity;

class ChaoshiListGdSaleCallback implements com.veldaza.android.util.StoreGdSale.OnSortChangedListener {

    final ChaoshiListActivity activity;

    ChaoshiListGdSaleCallback(ChaoshiListActivity act) {
        activity = act;
    }

    @Override
    public void onSortChanged(String label, String value) {
        activity.selectTab(activity.salesSortView, label);
        activity.filterType = value;
        activity.showLoading();
        activity.handler.sendEmptyMessage(16389);
    }
}
