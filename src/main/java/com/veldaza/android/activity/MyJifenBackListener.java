/*
 * Finishes MyJifenActivity whenever the view this listener is attached to is clicked.
 */
package com.veldaza.android.activity;

import android.view.View;

class MyJifenBackListener implements View.OnClickListener {
    final MyJifenActivity activity;

    MyJifenBackListener(MyJifenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
