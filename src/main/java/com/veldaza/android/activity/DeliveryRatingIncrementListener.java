/*
 * Raises zongheScore by one, up to 5, and mirrors it in zongheEdit. For example, 3 shows "4" and 4
 * shows "5", while at 5 or more the click does nothing.
 */
package com.veldaza.android.activity;

import android.view.View;

class DeliveryRatingIncrementListener implements View.OnClickListener {
    final CommentActivity owner;

    DeliveryRatingIncrementListener(CommentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.zongheScore < 5) {
            owner.zongheScore++;
            if (owner.zongheScore >= 5) {
                owner.zongheScore = 5;
                owner.zongheEdit.setText("5");
            } else {
                owner.zongheEdit.setText(new StringBuilder(String.valueOf(owner.zongheScore)).toString());
            }
        }
    }
}
