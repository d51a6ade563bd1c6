/*
 * Cancel listener that releases the upload screen's bitmap and then finishes the screen.
 */
package com.veldaza.android.activity;

import android.view.View;

class UploadCancelListener implements View.OnClickListener {
    final UploadActivity activity;

    UploadCancelListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Null bitmaps and bitmaps that are already recycled are skipped.
        if ((this.activity.bitmap != null)
                && (!this.activity.bitmap.isRecycled()))
            this.activity.bitmap.recycle();
        this.activity.finish();
    }
}
