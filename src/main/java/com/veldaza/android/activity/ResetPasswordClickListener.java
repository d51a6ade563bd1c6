/*
 * Opens the reset-password screen from account settings. Settings is not finished, so it stays on
 * the back stack.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

 class ResetPasswordClickListener implements View.OnClickListener {
final AccountSettingsActivity activity;
 ResetPasswordClickListener(AccountSettingsActivity accountSettingsActivity) { this.activity = accountSettingsActivity; }
@Override
public void onClick(View view) {
    // 重置密码
    Intent intent = new Intent(activity, ResetPassWordActivity.class);
    activity.startActivity(intent);
}
}
