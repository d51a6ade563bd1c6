/*
 * Cancel button of the clear-favorites confirmation dialog: it only dismisses the dialog and
 * leaves the favorites untouched.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class ClearCancelListener implements DialogInterface.OnClickListener {

    final ClearFavoriteClickListener owner;

    ClearCancelListener(ClearFavoriteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
