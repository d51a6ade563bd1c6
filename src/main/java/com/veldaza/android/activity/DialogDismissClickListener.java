/*
 * Closes the Dialog passed to the constructor when the bound view is clicked; each instance is
 * tied to that one dialog, so every dialog needs its own listener.
 */
package com.veldaza.android.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

    final EgouDetailActivity activity;
    private final Dialog dialog;

    DialogDismissClickListener(EgouDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
