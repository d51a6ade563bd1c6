/*
 * Dialog button listener that dismisses the dialog and then finishes the whole order activity, so
 * cancelling leaves the order screen.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class OrderPreCancelListener implements android.content.DialogInterface.OnClickListener {
        final OrderPreActivity activity;

        OrderPreCancelListener(OrderPreActivity act) { this.activity = act; }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            activity.finish();
        }

    }
