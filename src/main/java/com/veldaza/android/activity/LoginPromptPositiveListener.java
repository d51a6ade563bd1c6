/*
 * Confirm button of the favorite login prompt: opens LoginActivity from the detail activity, then
 * dismisses the dialog; the detail activity is not finished, so it stays on the back stack.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LoginPromptPositiveListener implements DialogInterface.OnClickListener {

    final EgouDetailFavoriteClickListener owner;

    LoginPromptPositiveListener(EgouDetailFavoriteClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(owner.activity, LoginActivity.class);
        owner.activity.startActivity(intent);
        dialog.dismiss();
    }
}
