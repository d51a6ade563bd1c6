/*
 * Pay-button listener for the goods list cart bar. It reaches the activity through the handler,
 * opens the main screen, checks its cart tab and closes the list.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class CartHomeClick implements View.OnClickListener {
    final FlowerlistHandler handler;

    CartHomeClick(FlowerlistHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(handler.activity, MainActivity.class);
        handler.activity.startActivity(intent);
        MainActivity.carRadio.setChecked(true);
        // Finishing after the start keeps the list off the back stack, so back from the main
        // screen does not return here.
        handler.activity.finish();
    }
}
