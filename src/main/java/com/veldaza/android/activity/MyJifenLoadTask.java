/*
 * Runs on a background thread and stores the page for memberId and pageIndex in the activity's
 * shared items field, then posts a result code for the handler to act on.
 */
package com.veldaza.android.activity;

class MyJifenLoadTask implements Runnable {
    final MyJifenActivity activity;

    MyJifenLoadTask(MyJifenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            this.activity.items = this.activity.fetchIntegrals(this.activity.memberId, this.activity.pageIndex);
            // A non-empty page posts 4096, a null or empty one posts 4097, and any exception posts
            // 4098.
            if(this.activity.items != null && this.activity.items.size() > 0) {
                this.activity.handler.sendEmptyMessage(4096);
            } else {
                this.activity.handler.sendEmptyMessage(4097);
            }
        } catch(Exception e) {
            e.printStackTrace();
            this.activity.handler.sendEmptyMessage(4098);
        }
    }
}
