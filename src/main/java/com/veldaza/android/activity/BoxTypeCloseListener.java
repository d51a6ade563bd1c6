/*
 * Click listener that finishes the box type screen without setting a result.
 */
package com.veldaza.android.activity;

import android.view.View;

class BoxTypeCloseListener implements View.OnClickListener {
    final BoxTypeActivity activity;

    BoxTypeCloseListener(BoxTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
