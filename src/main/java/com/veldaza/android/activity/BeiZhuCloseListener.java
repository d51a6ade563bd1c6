/*
 * Click listener that closes the owning BeiZhuActivity by calling finish when its view is tapped.
 */
package com.veldaza.android.activity;

import android.view.View;

class BeiZhuCloseListener implements View.OnClickListener {
    final BeiZhuActivity activity;
    BeiZhuCloseListener(BeiZhuActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
