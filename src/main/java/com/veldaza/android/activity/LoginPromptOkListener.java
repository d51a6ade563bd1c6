/*
 * OK button of the favorite login prompt. It opens LoginActivity from the detail activity, reached
 * through the listener, then dismisses the dialog without asking for a result.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LoginPromptOkListener implements DialogInterface.OnClickListener{
    final FavoriteClickListener2 listener;

    LoginPromptOkListener(FavoriteClickListener2 listener){
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final Intent intent = new Intent(this.listener.activity, LoginActivity.class);
        this.listener.activity.startActivity(intent);
        dialog.dismiss();
    }
}
