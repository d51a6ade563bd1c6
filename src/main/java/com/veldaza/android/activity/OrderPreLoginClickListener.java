/*
 * Dialog button listener that opens the login screen and then dismisses the dialog; the order
 * activity is not finished, so it stays on the back stack.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

class OrderPreLoginClickListener implements android.content.DialogInterface.OnClickListener {
        final OrderPreActivity activity;

        OrderPreLoginClickListener(OrderPreActivity act) { this.activity = act; }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            dialog.dismiss();
        }

    }
