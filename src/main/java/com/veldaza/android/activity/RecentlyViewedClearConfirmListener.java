/*
 * Confirm button of the clear-history dialog: it empties the persisted restaurant records and the
 * in-memory list, then posts message 2 so RecentlyViewedHandler refreshes the adapter.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class RecentlyViewedClearConfirmListener implements android.content.DialogInterface.OnClickListener {
        final RecentlyViewedClearListener parent;

        RecentlyViewedClearConfirmListener(RecentlyViewedClearListener p) {
            this.parent = p;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            parent.activity.store.clearRestaurants();
            parent.activity.records.clear();
            // Both stores are cleared before the message is posted, so the refresh sees an empty
            // list.
            parent.activity.handler.sendEmptyMessage(2);
        }
    }
