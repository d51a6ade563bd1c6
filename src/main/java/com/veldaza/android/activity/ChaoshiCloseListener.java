/*
 * Closes the Chaoshi screen on click by finishing its activity, with nothing else done.
 */
package com.veldaza.android.activity;

import android.view.View;

class ChaoshiCloseListener implements android.view.View.OnClickListener {

    final ChaoshiActivity activity;

    ChaoshiCloseListener(ChaoshiActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
