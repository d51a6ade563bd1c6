/*
 * Launches LoginActivity with startActivityForResult and request code 3, so the outcome returns to
 * MyOrderActivity's onActivityResult under that code.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class MyOrderLoginListener implements View.OnClickListener {
    final MyOrderActivity activity;

    MyOrderLoginListener(MyOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, LoginActivity.class);
        this.activity.startActivityForResult(intent, 3);
    }
}
