/*
 * Refreshes the recently-viewed list on the handler's thread. Message 1 notifies the adapter only
 * when records hold entries; any other code, such as 2 after clearing, notifies it unconditionally
 * so an emptied list redraws.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;

class RecentlyViewedHandler extends Handler {
        final RecentlyViewedActivity activity;

        RecentlyViewedHandler(RecentlyViewedActivity act) {
            this.activity = act;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (activity.records != null && activity.records.size() > 0) {
                    activity.adapter.notifyDataSetChanged();
                }
            } else {
                // clear all
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
