/*
 * Button listener for the confirmation dialog opened by MyNnameSaveListener; it only dismisses the
 * dialog, so the nickname stays unchanged.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class MyNnameCancelListener implements DialogInterface.OnClickListener {
    final MyNnameSaveListener owner;

    MyNnameCancelListener(MyNnameSaveListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
