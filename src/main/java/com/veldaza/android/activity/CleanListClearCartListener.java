/*
 * Empties this store's cart from the popup.
 */
package com.veldaza.android.activity;

import android.view.View;

class CleanListClearCartListener implements android.view.View.OnClickListener {

    final CleanListActivity activity;

    CleanListClearCartListener(CleanListActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens without a popup. The 3001 case calls cartPopup.isShowing() directly, so
        // it is posted only while a popup is set.
        if (activity.cartPopup != null) {
            activity.cartHelper.removeStoreGoods(activity.storeId);
            activity.adapter.clearCache();
            activity.handler.sendEmptyMessage(3001);
        }
    }
}
