/*
 * Closes CommentActivity when the attached view is clicked, by calling finish on it.
 */
package com.veldaza.android.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CommentActivity owner;

    BackClickListener(CommentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
    }
}
