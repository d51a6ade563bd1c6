/*
 * Leads from the popup pay button to the cart: it starts MainActivity, checks its static carRadio
 * and finishes the list screen. CleanListHandler installs it only once the total reaches
 * sendPrice.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class CleanListCartActionListener implements android.view.View.OnClickListener {

    final CleanListHandler handler;

    CleanListCartActionListener(CleanListHandler h) {
        handler = h;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(handler.activity, MainActivity.class);
        handler.activity.startActivity(intent);
        MainActivity.carRadio.setChecked(true);
        handler.activity.finish();
    }
}
