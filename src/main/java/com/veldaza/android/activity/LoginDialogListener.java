/*
 * Dialog button that opens the login screen with startActivityForResult and request code 0, so the
 * favorites screen gets the result back in onActivityResult.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LoginDialogListener implements DialogInterface.OnClickListener {

    final MyFavoriteActivity activity;

    LoginDialogListener(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, 0);
        dialog.dismiss();
    }
}
