/*
 * Click listener that closes the owning RegisterActivity2 by calling finish when its view is
 * tapped.
 */
package com.veldaza.android.activity;

import android.view.View;

class RegisterActivity2CloseListener implements View.OnClickListener {
    final RegisterActivity2 activity;

    RegisterActivity2CloseListener(RegisterActivity2 activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
