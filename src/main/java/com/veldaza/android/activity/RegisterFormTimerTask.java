/*
 * Timer task that polls the registration form: it copies the three inputs into the activity's
 * fields and posts 4102 when all are non-empty, otherwise 4103, so the handler enables or disables
 * the register button.
 */
package com.veldaza.android.activity;

import java.util.TimerTask;

class RegisterFormTimerTask extends TimerTask {
    final RegisterActivity2 activity;

    RegisterFormTimerTask(RegisterActivity2 activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // The mapping is codeInput to pendingMessage, passwordInput to verifyCode and
        // confirmPasswordInput to password, the same one RegisterPasswordClickListener uses.
        activity.pendingMessage = activity.codeInput.getText().toString();
        activity.verifyCode = activity.passwordInput.getText().toString();
        activity.password = activity.confirmPasswordInput.getText().toString();

        // Any empty field gives 4103; for example, with code and password filled but the
        // confirmation blank, the register button stays disabled.
        if (!(null != activity.pendingMessage && !activity.pendingMessage.equals(""))) {
            activity.handler.sendEmptyMessage(4103);
        } else {
            if (!(null != activity.verifyCode && !activity.verifyCode.equals(""))) {
                activity.handler.sendEmptyMessage(4103);
            } else {
                if (!(null != activity.password && !activity.password.equals(""))) {
                    activity.handler.sendEmptyMessage(4103);
                } else {
                    activity.handler.sendEmptyMessage(4102);
                }

            }

        }
    }
}
