/*
 * Click handler that EgouDetailHandler puts on the bottom bar's pay button once the cart total
 * reaches the store minimum; it opens MainActivity, checks its static carRadio and finishes the
 * detail screen.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class DetailCartOnClickListener implements View.OnClickListener {

    final EgouDetailHandler handler;

    DetailCartOnClickListener(EgouDetailHandler handler) {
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
