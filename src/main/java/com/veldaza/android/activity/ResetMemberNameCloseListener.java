/*
 * Click listener that closes the owning ResetMemberNameActivity by calling finish when its view is
 * tapped.
 */
package com.veldaza.android.activity;

import android.view.View;

class ResetMemberNameCloseListener implements  View.OnClickListener {
    final ResetMemberNameActivity activity;

    ResetMemberNameCloseListener(ResetMemberNameActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
