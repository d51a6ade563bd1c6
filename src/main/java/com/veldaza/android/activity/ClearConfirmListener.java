/*
 * Confirm button of the clear-favorites dialog: it starts ClearFavoriteTask on a new thread so the
 * network call stays off the UI thread.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class ClearConfirmListener implements DialogInterface.OnClickListener {

    final ClearFavoriteClickListener owner;

    ClearConfirmListener(ClearFavoriteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new Thread(new ClearFavoriteTask(this)).start();
    }
}
