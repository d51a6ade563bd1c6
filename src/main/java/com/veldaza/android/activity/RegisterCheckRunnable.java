package com.veldaza.android.activity;

/**
 * Background check of the entered phone; any exception is reported as message 4098.
 */
class RegisterCheckRunnable implements Runnable {
    final RegisterActivity activity;

    RegisterCheckRunnable(RegisterActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        try {
            activity.checkPhoneRegistered(activity.phone);
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(4098);
        }
    }
}
