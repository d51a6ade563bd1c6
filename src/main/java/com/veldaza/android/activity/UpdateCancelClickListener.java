/*
 * Declining the update dismisses the dialog and finishes the splash activity, so startup goes no
 * further in that case.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class UpdateCancelClickListener implements DialogInterface.OnClickListener {

    final FlashHandler owner;

    UpdateCancelClickListener(FlashHandler owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.finish();
    }
}
