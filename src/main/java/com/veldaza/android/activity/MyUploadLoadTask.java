/*
 * Loads the first upload list on a background thread directly into uploads, which MyUploadHandler
 * wraps in a new adapter while pageIndex is 1.
 */
package com.veldaza.android.activity;

import android.os.Message;

class MyUploadLoadTask implements Runnable {
    final MyUploadActivity activity;

    MyUploadLoadTask(MyUploadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            this.activity.uploads = this.activity.fetchUploads();
            if(this.activity.uploads != null && this.activity.uploads.size() > 0) {
                Message msg = new Message();
                msg.what = 4097;
                // arg1 carries the row count; the handler shows load-more only for 10 or more.
                msg.arg1 = this.activity.uploads.size();
                this.activity.handler.sendMessage(msg);
            } else {
                // A null or empty list posts 4098, "no uploads yet".
                this.activity.handler.sendEmptyMessage(4098);
            }
        } catch(Exception e) {
            this.activity.handler.sendEmptyMessage(4099);
        }
    }
}
