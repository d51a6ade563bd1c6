/*
 * Performs the stored-credential login off the main thread through FlashActivity.login; if that
 * throws, the catch block starts MainActivity and finishes the splash screen directly from this
 * worker thread.
 */
package com.veldaza.android.activity;

import android.content.Intent;

class FlashLoginRunnable implements Runnable {

    final FlashHandler owner;
    private final String account;
    private final String password;
    private final String pushToken;

    FlashLoginRunnable(FlashHandler owner, String account, String password, String pushToken) {
        this.owner = owner;
        this.account = account;
        this.password = password;
        this.pushToken = pushToken;
    }

    public void run() {
        try {
            owner.activity.login(account, password, pushToken);
        } catch (Exception e) {
            owner.activity.startActivity(new Intent(owner.activity, MainActivity.class));
            owner.activity.finish();
        }
    }
}
