/*
 * Raises envScore by one, up to 5, and mirrors it in envEdit. For example, 2 shows "3" and 4 shows
 * "5", while at 5 or more nothing happens.
 */
package com.veldaza.android.activity;

import android.view.View;

class ProductRatingIncrementListener implements View.OnClickListener {
    final CommentActivity owner;

    ProductRatingIncrementListener(CommentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.envScore < 5) {
            owner.envScore++;
            if (owner.envScore >= 5) {
                owner.envScore = 5;
                owner.envEdit.setText("5");
            } else {
                owner.envEdit.setText(new StringBuilder(String.valueOf(owner.envScore)).toString());
            }
        }
    }
}
