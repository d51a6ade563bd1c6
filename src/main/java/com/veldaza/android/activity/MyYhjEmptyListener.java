/*
 * Click listener for MyYhjActivity whose onClick body is empty, so a click has no effect.
 */
package com.veldaza.android.activity;

import android.view.View;

class MyYhjEmptyListener implements View.OnClickListener {
    final MyYhjActivity activity;

    MyYhjEmptyListener(MyYhjActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
