/*
 * Click handler that asks EgouDetailActivity to show its cart popup, passing the activity instance
 * itself as the argument.
 */
package com.veldaza.android.activity;

import android.view.View;

class EgouDetailActionClickListener implements View.OnClickListener {

    final EgouDetailActivity activity;

    EgouDetailActionClickListener(EgouDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCartPopup(activity);
    }
}
