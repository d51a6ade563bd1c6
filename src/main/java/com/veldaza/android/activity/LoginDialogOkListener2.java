/*
 * OK button of the login prompt shown by MerchantDetail2Activity. It starts LoginActivity with a
 * plain intent and dismisses the dialog, leaving the detail activity on the back stack.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LoginDialogOkListener2 implements DialogInterface.OnClickListener {
    private final MerchantDetail2Activity activity;

    LoginDialogOkListener2(MerchantDetail2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity, LoginActivity.class);
        this.activity.startActivity(intent);
        dialog.dismiss();
    }
}
