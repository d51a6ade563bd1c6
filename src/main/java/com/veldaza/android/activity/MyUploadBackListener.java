/*
 * Calls finish() on MyUploadActivity when the attached view is clicked, closing that screen.
 */
package com.veldaza.android.activity;

import android.view.View;

class MyUploadBackListener implements View.OnClickListener {
    final MyUploadActivity activity;

    MyUploadBackListener(MyUploadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
