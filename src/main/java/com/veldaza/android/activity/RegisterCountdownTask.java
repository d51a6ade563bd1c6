/*
 * Timer task for the SMS resend countdown: each run posts 4100 to the handler and then decrements
 * countdownSeconds.
 */
package com.veldaza.android.activity;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask{
    final RegisterActivity2 activity;

    RegisterCountdownTask(RegisterActivity2 activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.handler.sendEmptyMessage(4100);
        activity.countdownSeconds--;
    }
}
