/*
 * Back button listener for the channel screen. Finishing returns to the screen below it on the
 * back stack.
 */
package com.veldaza.android.activity;

import android.view.View;

class FlowerchanBackClick implements View.OnClickListener {
    final FlowerchanActivity activity;

    FlowerchanBackClick(FlowerchanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
