/*
 * Finishes MyYhjActivity whenever the view this listener is attached to is clicked.
 */
package com.veldaza.android.activity;

import android.view.View;

class MyYhjBackListener implements View.OnClickListener {
    final MyYhjActivity activity;

    MyYhjBackListener(MyYhjActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
