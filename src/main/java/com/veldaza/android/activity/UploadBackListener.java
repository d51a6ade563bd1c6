/*
 * Back button listener that finishes the upload screen.
 */
package com.veldaza.android.activity;

import android.view.View;

class UploadBackListener implements View.OnClickListener {
    final UploadActivity activity;

    UploadBackListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
