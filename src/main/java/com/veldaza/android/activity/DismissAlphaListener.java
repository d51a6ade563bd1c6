/*
 * When the popup window is dismissed, restores the activity window's alpha to 1.0, fully opaque,
 * through setWindowAlpha.
 */
package com.veldaza.android.activity;

import android.widget.PopupWindow;

class DismissAlphaListener implements PopupWindow.OnDismissListener {
    final MytcwyActivity activity;

    DismissAlphaListener(MytcwyActivity mytcwyactivity) {
        super();
        activity = mytcwyactivity;
    }

    @Override
    public void onDismiss() {
        activity.setWindowAlpha(1.0f);
    }
}
