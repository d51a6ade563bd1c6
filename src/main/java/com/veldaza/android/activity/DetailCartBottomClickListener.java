/*
 * Click handler that EgouDetailHandler puts on the cart popup's pay button once the cart total
 * reaches the store minimum; it opens MainActivity, checks its static carRadio tab and finishes
 * the detail screen.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class DetailCartBottomClickListener implements View.OnClickListener {

    final EgouDetailHandler handler;

    DetailCartBottomClickListener(EgouDetailHandler handler) {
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
