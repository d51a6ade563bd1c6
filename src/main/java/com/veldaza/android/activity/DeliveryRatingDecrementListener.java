/*
 * Lowers zongheScore by one and mirrors it in zongheEdit, never going below 1. For example, 3
 * shows "2" and 2 shows "1", while at 1 or less the click does nothing.
 */
package com.veldaza.android.activity;

import android.view.View;

class DeliveryRatingDecrementListener implements View.OnClickListener {
    final CommentActivity owner;

    DeliveryRatingDecrementListener(CommentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.zongheScore > 1) {
            owner.zongheScore--;
            if (owner.zongheScore <= 1) {
                owner.zongheEdit.setText("1");
                owner.zongheScore = 1;
            } else {
                owner.zongheEdit.setText(new StringBuilder(String.valueOf(owner.zongheScore)).toString());
            }
        }
    }
}
