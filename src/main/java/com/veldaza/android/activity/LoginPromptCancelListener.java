/*
 * Cancel button of the favorite login prompt. It only dismisses the dialog and leaves the favorite
 * state unchanged.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class LoginPromptCancelListener implements DialogInterface.OnClickListener {
    final FavoriteClickListener2 listener;

    LoginPromptCancelListener(FavoriteClickListener2 listener){
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
