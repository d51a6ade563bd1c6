/*
 * Worker that calls changePassword with memberId and the old and new passwords, reaching the
 * activity through the confirm and click listeners; any exception posts 4099, shown as a network
 * toast.
 */
package com.veldaza.android.activity;

class ResetPassWordRunnable implements Runnable {
    private final String password2;
    private final String truePassword;
    final ResetPassWordConfirmListener activity;

    ResetPassWordRunnable(ResetPassWordConfirmListener activity, String truePassword, String password2) {
        this.activity = activity;
        this.truePassword = truePassword;
        this.password2 = password2;
    }

    @Override
    public void run() {
        try {
            activity.activity.activity.changePassword(activity.activity.activity.memberId, truePassword, password2);
        } catch (Exception e) {
            activity.activity.activity.handler.sendEmptyMessage(4099);
        }
    }
}
