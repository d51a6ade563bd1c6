/*
 * Dialog button handler that only dismisses the dialog the button belongs to. It starts nothing
 * else and changes no activity state.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    private final MerchantDetail2Activity activity;

    DialogDismissListener(MerchantDetail2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
