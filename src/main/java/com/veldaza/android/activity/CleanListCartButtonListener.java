/*
 * Leads from the bottom pay button to the cart: it starts MainActivity, checks its static carRadio
 * and finishes the list screen. The activity is reached through handler.activity, because
 * CleanListHandler builds this listener.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class CleanListCartButtonListener
        implements android.view.View.OnClickListener {

    final CleanListHandler handler;

    CleanListCartButtonListener(CleanListHandler h) {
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
