/*
 * Applies CommentActivity's background results on the main thread. LoadCommentsTask and SubmitTask
 * send message codes, and each case closes progress where needed, shows a toast, swaps in the
 * rating page or finishes the activity.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.veldaza.android.R;

class CommentHandler extends Handler {
    final CommentActivity owner;

    CommentHandler(CommentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {

            // Grades loaded: the rating layout must be set before findViews and bindListeners,
            // which look up and wire its views.
            case 4097:
                owner.dismissProgress();
                owner.setContentView(R.layout.comment_page1);
                owner.findViews();
                owner.bindListeners();
                break;
            case 4098:
                owner.dismissProgress();
                Toast.makeText(owner, "", Toast.LENGTH_SHORT).show();
                break;
            // SubmitTask also sends this code when submission throws.
            case 4099:
                owner.dismissProgress();
                Toast.makeText(owner, "", Toast.LENGTH_SHORT).show();
                break;
            // 8194, 8195 and 8196 are SubmitTask's validation failures: a zero score, fewer than 5
            // characters, or more than 200 characters. Progress is left untouched.
            case 8194:
                Toast.makeText(owner, "", Toast.LENGTH_SHORT)
                        .show();
                break;
            case 8195:
                Toast.makeText(owner, "", Toast.LENGTH_SHORT)
                        .show();
                break;
            // Submission succeeded: shows the text submitComment returned, then closes the screen.
            case 8193:
                owner.dismissProgress();
                Toast.makeText(owner, owner.cuisineGrade, Toast.LENGTH_SHORT).show();
                owner.finish();
                break;
            case 8196:
                Toast.makeText(owner, "", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
