/*
 * Copies the reset form into the activity's pending fields and starts UserFindPwdResetTask on a
 * new thread only after every check passes. Each failed check shows one short toast and returns.
 * The order is: both password fields present, both of valid length, both equal, phone present,
 * code present. The loading dialog shown before the thread starts is dismissed when any handler
 * message arrives.
 */
package com.veldaza.android.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import app.util.StringUtils;

class UserFindPwdSubmitListener implements View.OnClickListener {
    final UserFindPwdActivity activity;

    UserFindPwdSubmitListener(UserFindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The fields come from the inputs exactly as wired here: pendingPhone from userCodeInput,
        // pendingCode from newPwdInput and pendingPassword from confirmPwdInput.
        this.activity.pendingPhone = this.activity.userCodeInput.getText()
                .toString().trim();
        this.activity.pendingCode = this.activity.newPwdInput.getText()
                .toString().trim();
        this.activity.pendingPassword = this.activity.confirmPwdInput.getText()
                .toString().trim();
        this.activity.pendingMessage = this.activity.userNameInput.getText()
                .toString().trim();
        if ((StringUtils.isEmpty(this.activity.pendingCode))
                || (StringUtils.isEmpty(this.activity.pendingPassword))) {
            Toast.makeText(this.activity, "密码不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The toast states a 6-16 range, but the real bounds are the ones isValidPasswordLength
        // applies.
        if (!((this.activity.isValidPasswordLength(this.activity.pendingCode))
                && (this.activity.isValidPasswordLength(this.activity.pendingPassword)))) {
            Toast.makeText(this.activity, "密码长度为6-16位!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!this.activity.pendingPassword.equals(this.activity.pendingCode)) {
            Toast.makeText(this.activity, "两次输入的密码不一致!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(this.activity.pendingMessage)) {
            Toast.makeText(this.activity, "请输入手机号码!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(this.activity.pendingPhone)) {
            Toast.makeText(this.activity, "请输入验证码!", Toast.LENGTH_SHORT).show();
            return;
        }
        this.activity.showLoading("请稍后...");
        new Thread(new UserFindPwdResetTask(this)).start();
    }
}
