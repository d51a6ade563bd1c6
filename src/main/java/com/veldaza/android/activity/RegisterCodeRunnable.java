/*
 * Worker that asks RegisterActivity2 to send an SMS code to its stored phone; any exception posts
 * 4101, which shows the error and re-enables resending.
 */
package com.veldaza.android.activity;

class RegisterCodeRunnable implements Runnable {
    final RegisterActivity2 activity;

    RegisterCodeRunnable(RegisterActivity2 activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        try {
            activity.sendSmsCode(activity.phone);
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(4101);
        }
    }
}
