/*
 * Raises traScore by one, up to 5, and mirrors it in traEdit. For example, 3 shows "4" and 4 shows
 * "5", while at 5 or more nothing happens.
 */
package com.veldaza.android.activity;

import android.view.View;

class TasteRatingIncrementListener implements View.OnClickListener {
    final CommentActivity owner;

    TasteRatingIncrementListener(CommentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.traScore < 5) {
            owner.traScore++;
            if (owner.traScore >= 5) {
                owner.traScore = 5;
                owner.traEdit.setText("5");
            } else {
                owner.traEdit.setText(new StringBuilder(String.valueOf(owner.traScore)).toString());
            }
        }
    }
}
