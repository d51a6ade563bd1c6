/*
 * Pay-button listener for the cart popup. Like the bar's listener, it opens the main screen,
 * checks the static cart tab radio and finishes the goods list.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class CartHomeClickAlt implements View.OnClickListener {
    final FlowerlistHandler handler;

    CartHomeClickAlt(FlowerlistHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(handler.activity, MainActivity.class);
        handler.activity.startActivity(intent);
        MainActivity.carRadio.setChecked(true);
        handler.activity.finish();
    }
}
