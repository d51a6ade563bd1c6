/*
 * Reads the phone number into pendingMessage and starts the account check only when the number is
 * non-empty and passes isValidPhone; otherwise a short toast asks for a correct number. The code,
 * verify and reset tasks later read pendingMessage.
 */
package com.veldaza.android.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class UserFindPwdPhoneListener implements View.OnClickListener {
    final UserFindPwdActivity activity;

    UserFindPwdPhoneListener(UserFindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.pendingMessage = this.activity.userNameInput.getText()
                .toString().trim();
        if ((!TextUtils.isEmpty(this.activity.pendingMessage))
                && (UserFindPwdActivity.isValidPhone(this.activity.pendingMessage))) {
            this.activity.startUserCheckTask();
            return;
        }
        Toast.makeText(this.activity, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
    }
}
