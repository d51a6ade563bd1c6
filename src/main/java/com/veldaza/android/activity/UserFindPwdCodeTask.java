/*
 * Checks the account named by pendingMessage on a worker thread. Only a thrown exception is
 * reported here, as 36865; other outcomes are left to checkFindPwdAccount.
 */
package com.veldaza.android.activity;

class UserFindPwdCodeTask implements Runnable {
    final UserFindPwdActivity activity;

    UserFindPwdCodeTask(UserFindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            this.activity.checkFindPwdAccount(this.activity.pendingMessage);
            return;
        } catch (Exception e) {
            this.activity.handler.sendEmptyMessage(36865);
        }
    }
}
