/*
 * Lowers envScore by one and mirrors it in envEdit, never going below 1. For example, 4 shows "3"
 * and 2 shows "1", while at 1 or less nothing happens.
 */
package com.veldaza.android.activity;

import android.view.View;

class ProductRatingDecrementListener implements View.OnClickListener {
    final CommentActivity owner;

    ProductRatingDecrementListener(CommentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.envScore > 1) {
            owner.envScore--;
            if (owner.envScore <= 1) {
                owner.envEdit.setText("1");
                owner.envScore = 1;
            } else {
                owner.envEdit.setText(new StringBuilder(String.valueOf(owner.envScore)).toString());
            }
        }
    }
}
