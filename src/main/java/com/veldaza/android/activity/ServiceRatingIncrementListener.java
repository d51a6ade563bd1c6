/*
 * Raises cuisineScore by one, up to 5, and mirrors it in cuisineEdit. For example, 1 shows "2" and
 * 4 shows "5", while a click at 5 or more changes nothing.
 */
package com.veldaza.android.activity;

import android.view.View;

class ServiceRatingIncrementListener implements View.OnClickListener {
    final CommentActivity owner;

    ServiceRatingIncrementListener(CommentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.cuisineScore < 5) {
            owner.cuisineScore++;
            if (owner.cuisineScore >= 5) {
                owner.cuisineScore = 5;
                owner.cuisineEdit.setText("5");
            } else {
                owner.cuisineEdit.setText(new StringBuilder(String.valueOf(owner.cuisineScore)).toString());
            }
        }
    }
}
