/*
 * Each click starts a new thread running SubmitTask, so validation and submitComment run off the
 * main thread.
 */
package com.veldaza.android.activity;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final CommentActivity owner;

    SubmitClickListener(CommentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        new Thread(new SubmitTask(this)).start();
    }
}
