/*
 * Dismiss listener for the cart popup. However the popup is closed, it sets the activity's
 * background alpha back to 1.0, fully opaque.
 */
package com.veldaza.android.activity;

import android.widget.PopupWindow;

class FlowerlistPopupDismissListener implements PopupWindow.OnDismissListener {
    final FlowerlistActivity activity;

    FlowerlistPopupDismissListener(FlowerlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setBackgroundAlpha(1.0f);
    }
}
