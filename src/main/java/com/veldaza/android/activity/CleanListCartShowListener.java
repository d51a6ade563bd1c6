/*
 * Opens the cart popup on click, passing the activity itself to showCartPopup.
 */
package com.veldaza.android.activity;

import android.view.View;

class CleanListCartShowListener implements android.view.View.OnClickListener {

    final CleanListActivity activity;

    CleanListCartShowListener(CleanListActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.showCartPopup(activity);
    }
}
