/*
 * Click listener that finishes the user comment screen.
 */
package com.veldaza.android.activity;

import android.view.View;

class UserCommentCloseListener implements View.OnClickListener {
    final UserCommentActivity activity;

    UserCommentCloseListener(UserCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
