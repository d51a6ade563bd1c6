/*
 * Cancel button of the password-change confirmation dialog: it only dismisses the dialog, and no
 * request is made.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class ResetPassWordCancelListener implements DialogInterface.OnClickListener {
    final ResetPassWordClickListener activity;

    ResetPassWordCancelListener(ResetPassWordClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
