/*
 * Cancel button of the favorite login prompt: it only dismisses the dialog, leaving the user on
 * the detail screen.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class LoginPromptNeutralListener implements DialogInterface.OnClickListener {

    final EgouDetailFavoriteClickListener owner;

    LoginPromptNeutralListener(EgouDetailFavoriteClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
