/*
 * Fetches a further upload page on a background thread into pendingUploads, which MyUploadHandler
 * appends to uploads.
 */
package com.veldaza.android.activity;

import android.os.Message;

class MyUploadFetchTask implements Runnable {
    final MyUploadActivity activity;

    MyUploadFetchTask(MyUploadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            this.activity.pendingUploads = this.activity.fetchUploads();
            if(this.activity.pendingUploads != null && this.activity.pendingUploads.size() > 0) {
                // arg1 carries the page size, which decides whether load-more stays visible.
                Message msg = new Message();
                msg.what = 4097;
                msg.arg1 = this.activity.pendingUploads.size();
                this.activity.handler.sendMessage(msg);
            } else {
                // An empty result posts 4100, "no more data", not 4098, which MyUploadLoadTask
                // uses for an empty first load.
                this.activity.handler.sendEmptyMessage(4100);
            }
        } catch(Exception e) {
            this.activity.handler.sendEmptyMessage(4099);
        }
    }
}
