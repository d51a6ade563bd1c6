/*
 * Timer tick for the resend countdown: it asks the handler to redraw the code button, then lowers
 * countdownSeconds by one.
 */
package com.veldaza.android.activity;

import java.util.TimerTask;

class UserFindPwdCountdownTask extends TimerTask {
    final UserFindPwdActivity activity;

    UserFindPwdCountdownTask(UserFindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.handler.sendEmptyMessage(4100);
        this.activity.countdownSeconds -= 1;
    }
}
