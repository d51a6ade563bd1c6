/*
 * Finishes MyYjfkActivity whenever the view this listener is attached to is clicked.
 */
package com.veldaza.android.activity;

import android.view.View;

class MyYjfkBackListener implements View.OnClickListener {
    final MyYjfkActivity activity;

    MyYjfkBackListener(MyYjfkActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
