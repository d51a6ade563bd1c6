/*
 * Main-thread result handler for the find-password flow; every message first dismisses the loading
 * dialog. Codes 4096, 4097, 4101 and 36865 toast errorMessage, and 36865 falls back to a generic
 * text when errorMessage is empty. 4097 also starts the countdown, 4098 confirms the reset and
 * closes the screen, 4100 redraws the countdown, and 4101 restores the button.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import app.util.StringUtils;

class UserFindPwdHandler extends Handler {
    final UserFindPwdActivity activity;

    UserFindPwdHandler(UserFindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.activity.dismissLoading();
        switch (msg.what) {
            default:
                return;
            case 4096:
                Toast.makeText(this.activity, this.activity.errorMessage, Toast.LENGTH_SHORT).show();
                return;
            case 4098:
                Toast.makeText(this.activity, "密码重置成功", Toast.LENGTH_LONG).show();
                this.activity.finish();
                return;
            case 4100:
                this.activity.getCodeButton.setText(new StringBuilder(
                        String.valueOf(this.activity.countdownSeconds)).append(
                        "秒后重新获取").toString());
                // While seconds remain, the button keeps its countdown label. At zero or below it
                // becomes clickable again and the timer is cancelled, so a tick that reads 0 ends
                // the countdown.
                if (this.activity.countdownSeconds > 0)
                    return;
                this.activity.getCodeButton.setText("获取验证码");
                this.activity.getCodeButton.setClickable(true);
                this.activity.countdownTimer.cancel();
                return;
            case 4101:
                Toast.makeText(this.activity, this.activity.errorMessage, Toast.LENGTH_SHORT).show();
                this.activity.getCodeButton.setText("获取验证码");
                this.activity.getCodeButton.setClickable(true);
                // A null timer means no countdown is running, so there is nothing to cancel.
                if (this.activity.countdownTimer == null)
                    return;
                this.activity.countdownTimer.cancel();
                return;
            case 4097:
                this.activity.startCountdown();
                Toast.makeText(this.activity, this.activity.errorMessage, Toast.LENGTH_LONG).show();
                return;
            case 36865:
                Toast.makeText(this.activity,
                        StringUtils.isEmpty(this.activity.errorMessage)
                                ? "操作失败，请从新刷新！" : this.activity.errorMessage, Toast.LENGTH_LONG)
                        .show();
                return;
        }
    }
}
