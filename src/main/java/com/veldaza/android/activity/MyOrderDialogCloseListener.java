/*
 * Closes the activity's share popup only if it is showing and then clears the reference. A later
 * click, when nothing is open, does nothing.
 */
package com.veldaza.android.activity;

import android.view.View;

class MyOrderDialogCloseListener implements View.OnClickListener {
    final MyOrderActivity activity;

    MyOrderDialogCloseListener(MyOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(this.activity.sharePopup != null && this.activity.sharePopup.isShowing()) {
            this.activity.sharePopup.dismiss();
            this.activity.sharePopup = null;
        }
    }
}
