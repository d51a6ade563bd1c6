/*
 * Click listener that closes the payment dialog; the null and isShowing checks make it do nothing
 * when the dialog was never built or is already hidden.
 */
package com.veldaza.android.activity;

import android.view.View;

class OrderPreDialogDismissListener implements View.OnClickListener {
        final OrderPreActivity activity;

        OrderPreDialogDismissListener(OrderPreActivity act) { this.activity = act; }

        @Override
        public void onClick(View v) {
            if (activity.paymentDialog != null && activity.paymentDialog.isShowing()) {
                activity.paymentDialog.dismiss();
            }
        }
    }
