/*
 * Click listener that closes the owning ResetPassWordActivity by calling finish when its view is
 * tapped.
 */
package com.veldaza.android.activity;

import android.view.View;

class ResetPassWordCloseListener implements View.OnClickListener {
    final ResetPassWordActivity activity;

    ResetPassWordCloseListener(ResetPassWordActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
