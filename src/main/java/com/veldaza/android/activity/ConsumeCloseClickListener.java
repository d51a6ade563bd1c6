/*
 * Closes the consumption records screen when its view is clicked.
 */
package com.veldaza.android.activity;

import android.view.View;

class ConsumeCloseClickListener implements View.OnClickListener {

    final MyConsumeActivity activity;

    ConsumeCloseClickListener(MyConsumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
