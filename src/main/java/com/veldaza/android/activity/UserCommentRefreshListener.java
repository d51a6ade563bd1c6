/*
 * Footer click listener that shows the footer's spinner and loading text, then asks the activity
 * to load the next page in the background.
 */
package com.veldaza.android.activity;

import android.view.View;

class UserCommentRefreshListener implements View.OnClickListener {
    final UserCommentActivity activity;

    UserCommentRefreshListener(UserCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.footerProgress.setVisibility(View.VISIBLE);
        this.activity.footerText.setText("正在载入...");
        this.activity.loadMoreInBackground();
    }
}
