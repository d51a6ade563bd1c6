/*
 * Sends the SMS code request for the phone in pendingMessage on a worker thread. Exceptions become
 * message 36865; normal outcomes are left to sendFindSms.
 */
package com.veldaza.android.activity;

class UserFindPwdVerifyTask implements Runnable {
    final UserFindPwdActivity activity;

    UserFindPwdVerifyTask(UserFindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            this.activity.sendFindSms(this.activity.pendingMessage);
            return;
        } catch (Exception e) {
            this.activity.handler.sendEmptyMessage(36865);
        }
    }
}
