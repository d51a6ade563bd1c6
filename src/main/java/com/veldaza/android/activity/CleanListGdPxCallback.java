/*
 * Applies a sort choice: it marks the label on storeGdPx via switchTab, stores the value as
 * orderBy, shows progress and posts 16389 to reload from page 1.
 */
package com.veldaza.android.activity;

class CleanListGdPxCallback implements com.veldaza.android.util.StoreGdPx.OnSortChangedListener {

    final CleanListActivity activity;

    CleanListGdPxCallback(CleanListActivity act) {
        activity = act;
    }

    @Override
    public void onSortChanged(String label, String value) {
        activity.switchTab(activity.storeGdPx, label);
        activity.orderBy = value;
        activity.showProgress();
        activity.handler.sendEmptyMessage(16389);
    }
}
