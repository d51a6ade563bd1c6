/*
 * Closes the address form without saving when its view is clicked.
 */
package com.veldaza.android.activity;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {

    final MyAddrNewActivity activity;

    CloseClickListener2(MyAddrNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
