/*
 * Back button listener for the web page screen. It finishes the activity and does not step back
 * through web history.
 */
package com.veldaza.android.activity;

import android.view.View;

class GuanggaoBackClick implements View.OnClickListener {
    final GuanggaoActivity activity;

    GuanggaoBackClick(GuanggaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
