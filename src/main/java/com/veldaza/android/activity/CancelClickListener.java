/*
 * Closes CommentActivity when the attached cancel view is clicked, by calling finish on it.
 */
package com.veldaza.android.activity;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CommentActivity owner;

    CancelClickListener(CommentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
    }
}
