/*
 * Shows or hides CropImageActivity's progress bar on the main thread: 2000 makes it visible and
 * 2001 hides it.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CropProgressHandler extends Handler {
    final CropImageActivity owner;

    CropProgressHandler(CropImageActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {

            case 2000:
                owner.progressBar.setVisibility(View.VISIBLE);
                break;
            case 2001:
                // Dropping queued 2000 messages stops a show request that has not run yet from
                // reopening the bar after this hide.
                owner.handler.removeMessages(2000);
                owner.progressBar.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
