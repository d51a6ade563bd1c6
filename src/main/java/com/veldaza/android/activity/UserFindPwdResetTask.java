/*
 * Performs the password reset off the main thread using pendingMessage, pendingPhone and
 * pendingCode, which the submit listener sets just before. An exception posts 36865 so the handler
 * shows the error.
 */
package com.veldaza.android.activity;

class UserFindPwdResetTask implements Runnable {
    final UserFindPwdSubmitListener parent;

    UserFindPwdResetTask(UserFindPwdSubmitListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            this.parent.activity.resetPassword(this.parent.activity.pendingMessage,
                    this.parent.activity.pendingPhone, this.parent.activity.pendingCode);
            return;
        } catch (Exception e) {
            this.parent.activity.handler.sendEmptyMessage(36865);
        }
    }
}
