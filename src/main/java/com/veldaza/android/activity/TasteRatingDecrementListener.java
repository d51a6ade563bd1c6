/*
 * Lowers traScore by one and mirrors it in traEdit, never going below 1. For example, 3 shows "2"
 * and 2 shows "1", while at 1 or less nothing happens.
 */
package com.veldaza.android.activity;

import android.view.View;

class TasteRatingDecrementListener implements View.OnClickListener {
    final CommentActivity owner;

    TasteRatingDecrementListener(CommentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.traScore > 1) {
            owner.traScore--;
            if (owner.traScore <= 1) {
                owner.traEdit.setText("1");
                owner.traScore = 1;
            } else {
                owner.traEdit.setText(new StringBuilder(String.valueOf(owner.traScore)).toString());
            }
        }
    }
}
