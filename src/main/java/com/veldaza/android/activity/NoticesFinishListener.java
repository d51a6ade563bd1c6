/*
 * Closes the News_NoticesActivity by calling finish whenever the view it is attached to is
 * clicked.
 */
package com.veldaza.android.activity;

import android.view.View;

class NoticesFinishListener implements View.OnClickListener {
    final News_NoticesActivity activity;

    NoticesFinishListener(News_NoticesActivity newsnoticesactivity) {
        super();
        activity = newsnoticesactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
