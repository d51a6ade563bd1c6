/*
 * When the location field loses focus, its threshold goes back to 1, so typing one character opens
 * suggestions again.
 */
package com.veldaza.android.activity;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {

    final MyAddrNewActivity activity;

    SearchFocusListener(MyAddrNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.locationEdit.setThreshold(1);
        }
    }
}
