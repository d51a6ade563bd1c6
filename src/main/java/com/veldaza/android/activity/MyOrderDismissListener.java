/*
 * Restores the activity's window alpha to 1f, fully opaque, whenever the attached popup window is
 * dismissed.
 */
package com.veldaza.android.activity;

import android.widget.PopupWindow;

class MyOrderDismissListener implements PopupWindow.OnDismissListener {
    final MyOrderActivity activity;

    MyOrderDismissListener(MyOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.setWindowAlpha(1f);
    }
}
