/*
 * Confirm button of the password dialog: it shows progress and runs ResetPassWordRunnable on a new
 * thread with the old and new passwords captured when the dialog was built.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class ResetPassWordConfirmListener implements DialogInterface.OnClickListener {
    private final String truePassword;
    private final String password2;
    final ResetPassWordClickListener activity;

    ResetPassWordConfirmListener(ResetPassWordClickListener activity, String truePassword, String password2){
        this.activity = activity;
        this.truePassword = truePassword;
        this.password2 = password2;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The progress shown here is dismissed by ResetPassWordHandler, which does so for every
        // message it receives.
        activity.activity.showProgress();
        new Thread(new ResetPassWordRunnable(this,truePassword, password2)).start();
    }
}
