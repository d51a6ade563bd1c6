/*
 * Finishes ChaoshiListActivity when its close view is clicked.
 */
package com.veldaza.android.activity;

import android.view.View;

class ChaoshiListCloseListener implements android.view.View.OnClickListener {

    final ChaoshiListActivity activity;

    ChaoshiListCloseListener(ChaoshiListActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
