/*
 * When the popup it is attached to closes, sets EgouDetailActivity's window alpha back to 1.0,
 * full opacity.
 */
package com.veldaza.android.activity;

import android.widget.PopupWindow;

class EgouDetailDismissListener implements PopupWindow.OnDismissListener {

    final EgouDetailActivity activity;

    EgouDetailDismissListener(EgouDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setWindowAlpha(1.0f);
    }
}
