/*
 * Click listener that closes the owning ResetNickNameActivity by calling finish when its view is
 * tapped.
 */
package com.veldaza.android.activity;

import android.view.View;

class ResetNickNameCloseListener implements View.OnClickListener {
    final ResetNickNameActivity activity;

    ResetNickNameCloseListener(ResetNickNameActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
