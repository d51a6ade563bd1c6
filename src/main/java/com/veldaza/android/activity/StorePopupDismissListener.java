/*
 * When its PopupWindow closes, this sets FlowerStoreAct's window alpha back to 1.0 so the store
 * screen is fully opaque again.
 */
package com.veldaza.android.activity;

import android.widget.PopupWindow;

class StorePopupDismissListener implements PopupWindow.OnDismissListener {
    final FlowerStoreAct activity;

    StorePopupDismissListener(FlowerStoreAct activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setWindowAlpha(1.0f);
    }
}
