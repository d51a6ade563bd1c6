/*
 * Click listener that finishes RecentlyViewedActivity, returning to the screen that opened it.
 */
package com.veldaza.android.activity;

import android.view.View;

class RecentlyViewedCloseListener implements View.OnClickListener {
        final RecentlyViewedActivity activity;

        RecentlyViewedCloseListener(RecentlyViewedActivity act) { this.activity = act; }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
