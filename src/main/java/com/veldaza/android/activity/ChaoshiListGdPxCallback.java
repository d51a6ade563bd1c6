/*
 * Applies a sort choice: it marks the label on sortView, stores the value as orderBy and posts
 * 16389, which reloads from page 1.
 */
package com.veldaza.android.activity;

class ChaoshiListGdPxCallback implements com.veldaza.android.util.StoreGdPx.OnSortChangedListener {

    final ChaoshiListActivity activity;

    ChaoshiListGdPxCallback(ChaoshiListActivity act) {
        activity = act;
    }

    @Override
    public void onSortChanged(String label, String value) {
        activity.selectTab(activity.sortView, label);
        activity.orderBy = value;
        activity.showLoading();
        activity.handler.sendEmptyMessage(16389);
    }
}
