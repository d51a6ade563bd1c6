/*
 * Dialog button listener that only dismisses its dialog and takes no other action on
 * MytcwyActivity.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class MytcwyDismissListener implements DialogInterface.OnClickListener {
    final MytcwyActivity activity;

    MytcwyDismissListener(MytcwyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
