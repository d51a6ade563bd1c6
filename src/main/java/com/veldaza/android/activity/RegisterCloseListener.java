/*
 * Click listener that closes the owning RegisterActivity by calling finish when its view is
 * tapped.
 */
package com.veldaza.android.activity;

import android.view.View;

class RegisterCloseListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterCloseListener(RegisterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
