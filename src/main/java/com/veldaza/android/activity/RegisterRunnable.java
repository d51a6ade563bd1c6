/*
 * Worker that registers the user with the phone, verifyCode and pendingMessage stored on
 * RegisterActivity2; any exception posts 4104, shown as a failure toast.
 */
package com.veldaza.android.activity;

class RegisterRunnable implements Runnable {
    final RegisterPasswordClickListener activity;

    RegisterRunnable(RegisterPasswordClickListener activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        try {
            activity.activity.registerUser(activity.activity.phone, activity.activity.verifyCode, activity.activity.pendingMessage);
        } catch (Exception e) {
            activity.activity.handler.sendEmptyMessage(4104);
        }
    }
}
