/*
 * Background job that registers the saved account and push channel with the server. It calls the
 * receiver's loginForPush off the callback thread and logs any failure instead of propagating it.
 */
package com.veldaza.android.service;

import android.util.Log;

class LoginTask implements Runnable {
    private final String loginAccount;
    private final String password;
    private final String pushToken;
    final MyPushMessageReceiver receiver;

    LoginTask(MyPushMessageReceiver receiver, String a_loginAccount, String a_password, String a_pushToken) {
        this.receiver = receiver;
        this.loginAccount = a_loginAccount;
        this.password = a_password;
        this.pushToken = a_pushToken;
    }

    @Override
    public void run() {
        try {
            receiver.loginForPush(loginAccount, password, pushToken);
        } catch (Exception e) {
            Log.e("ERROR", "" + e);
        }
    }
}
