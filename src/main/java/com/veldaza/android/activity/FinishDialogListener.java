/*
 * Dialog button that closes the favorites screen and then dismisses the dialog shown over it.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {

    final MyFavoriteActivity activity;

    FinishDialogListener(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        dialog.dismiss();
    }
}
