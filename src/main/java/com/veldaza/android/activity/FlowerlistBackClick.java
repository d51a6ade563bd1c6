/*
 * Back button listener for the goods list. It only finishes the activity and leaves the cart
 * contents untouched.
 */
package com.veldaza.android.activity;

import android.view.View;

class FlowerlistBackClick implements View.OnClickListener {
    final FlowerlistActivity activity;

    FlowerlistBackClick(FlowerlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
