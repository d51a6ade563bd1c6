/*
 * Loads the following page of comments on a worker thread and reports through the same codes as
 * the first fetch. Because pageIndex is then above 1, UserCommentHandler appends tempComments
 * instead of binding a new adapter.
 */
package com.veldaza.android.activity;

import android.os.Message;

/**
 * Advances pageIndex, then fetches that page into tempComments.
 */
class UserCommentNextPageTask implements Runnable {
    final UserCommentActivity activity;

    UserCommentNextPageTask(UserCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.pageIndex += 1;
        Message msg = new Message();
        try {
            this.activity.fetchComments(this.activity.merchantId,
                    this.activity.pageIndex, this.activity.tempComments,
                    this.activity.merchantType);
            // arg1 holds only this page's size, which the handler compares with 10 to keep or drop
            // the footer.
            if ((this.activity.tempComments != null)
                    && (this.activity.tempComments.size() > 0)) {
                msg.arg1 = this.activity.tempComments.size();
                msg.what = 4097;
                this.activity.handler.sendMessage(msg);
                return;
            }
            msg.what = 4098;
            this.activity.handler.sendMessage(msg);
            return;
        } catch (Exception e) {
            msg.what = 4099;
            this.activity.handler.sendMessage(msg);
        }
    }
}
