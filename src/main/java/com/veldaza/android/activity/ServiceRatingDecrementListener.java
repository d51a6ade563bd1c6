/*
 * Lowers cuisineScore by one and mirrors it in cuisineEdit, never going below 1. For example, 5
 * shows "4" and 2 shows "1", while a click at 1 or less changes nothing.
 */
package com.veldaza.android.activity;

import android.view.View;

class ServiceRatingDecrementListener implements View.OnClickListener {
    final CommentActivity owner;

    ServiceRatingDecrementListener(CommentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.cuisineScore > 1) {
            owner.cuisineScore--;
            if (owner.cuisineScore <= 1) {
                owner.cuisineEdit.setText("1");
                owner.cuisineScore = 1;
            } else {
                owner.cuisineEdit.setText(new StringBuilder(String.valueOf(owner.cuisineScore)).toString());
            }
        }
    }
}
