/*
 * Submit listener for the second registration step: it validates the code and passwords and, if
 * they pass, shows progress and starts RegisterRunnable on a new thread.
 */
package com.veldaza.android.activity;

import android.view.View;

class RegisterPasswordClickListener implements View.OnClickListener {
    final RegisterActivity2 activity;

    RegisterPasswordClickListener(RegisterActivity2 activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {

        // codeInput goes to pendingMessage, passwordInput to verifyCode and confirmPasswordInput
        // to password; RegisterRunnable later sends phone, verifyCode and pendingMessage.
        activity.pendingMessage = activity.codeInput.getText().toString();
        activity.verifyCode = activity.passwordInput.getText().toString();
        activity.password = activity.confirmPasswordInput.getText().toString();

        if (null != activity.pendingMessage && !activity.pendingMessage.equals("")) {
            // Password length must be 6 to 16 characters inclusive, so 5 or 17 characters show the
            // length error.
            if (activity.verifyCode.length() > 16 || activity.verifyCode.length() < 6) {
                activity.logText.setText("密码长度为6-16位!");
            } else {
                // On a mismatch both password boxes are cleared so the user types them again.
                if (!activity.verifyCode.equals(activity.password)){
                    activity.logText.setText("两次输入的密码不一致，请重新输入");
                    activity.passwordInput.setText("");
                    activity.confirmPasswordInput.setText("");
                } else {
                    activity.showProgress();
                    new Thread(new RegisterRunnable(this)).start();
                }
            }
        } else {
            activity.logText.setText("请输入正确的验证码!");
        }

    }
}
