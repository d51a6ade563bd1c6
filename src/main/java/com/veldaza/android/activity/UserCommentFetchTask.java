/*
 * Fills the activity's comments list for the current pageIndex on a worker thread. It then posts
 * 4097 with the item count, 4098 for a null or empty list, or 4099 if fetching throws.
 */
package com.veldaza.android.activity;

import android.os.Message;

class UserCommentFetchTask implements Runnable {
    final UserCommentActivity activity;

    UserCommentFetchTask(UserCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            this.activity.fetchComments(activity.merchantId,
                    activity.pageIndex, activity.comments, activity.merchantType);
            if ((activity.comments != null)
                    && (activity.comments.size() > 0)) {
                msg.what = 4097;
                // The handler reads arg1 to decide whether to offer the load-more footer.
                msg.arg1 = activity.comments
                        .size();
                activity.handler.sendMessage(msg);
                return;
            }
            msg.what = 4098;
            activity.handler.sendMessage(msg);
            return;
        } catch (Exception e) {
            msg.what = 4099;
            activity.handler.sendMessage(msg);
        }
    }
}
