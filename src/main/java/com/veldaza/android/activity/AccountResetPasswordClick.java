/*
 * Click listener for the account settings screen that opens the password reset screen, using the
 * settings activity as the launch context.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class AccountResetPasswordClick implements View.OnClickListener {
    final AccountSettingsActivity activity;

    AccountResetPasswordClick(AccountSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ResetPassWordActivity.class);
        activity.startActivity(intent);
    }
}
