/*
 * Cancel button of the clear-history dialog: it only dismisses the dialog, leaving the stored
 * records and the list untouched.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class RecentlyViewedClearCancelListener implements android.content.DialogInterface.OnClickListener {
        final RecentlyViewedClearListener parent;

        RecentlyViewedClearCancelListener(RecentlyViewedClearListener p) {
            this.parent = p;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
