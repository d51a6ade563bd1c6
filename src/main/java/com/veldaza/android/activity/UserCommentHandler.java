/*
 * Main-thread side of comment paging, fed by UserCommentFetchTask and UserCommentNextPageTask;
 * every handled code hides the progress view. 4097 shows or removes the load-more footer and then
 * binds or extends the list. 4098 and 4099 remove the footer and show a no-results or a
 * query-error toast.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UserCommentHandler extends Handler {
    final UserCommentActivity activity;

    UserCommentHandler(UserCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 4097) {
            this.activity.hideProgress();
            // With 10 or more items on this page the footer offers another page; for example, an
            // arg1 of 7 removes the footer.
            if (msg.arg1 >= 10) {
                this.activity.addFooter();
            } else {
                this.activity.removeFooter();
            }
            // The first page binds a new adapter; later pages append tempComments to the existing
            // list.
            if (this.activity.pageIndex == 1) {
                this.activity.commentAdapter = this.activity.new CommentAdapter();
                this.activity.listView.setAdapter(this.activity.commentAdapter);
            } else {
                this.activity.comments
                        .addAll(this.activity.tempComments);
                this.activity.commentAdapter.notifyDataSetChanged();
            }
            return;
        }
        if (msg.what == 4098) {
            this.activity.hideProgress();
            this.activity.removeFooter();
            Toast.makeText(this.activity, "没有找到相关信息!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (msg.what == 4099) {
            this.activity.hideProgress();
            this.activity.removeFooter();
            Toast.makeText(this.activity, "查询出错!", Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
