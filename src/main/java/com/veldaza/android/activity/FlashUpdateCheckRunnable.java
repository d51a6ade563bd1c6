/*
 * Runs checkAppVersion on a worker thread; if it throws, message 2 is posted after 500 ms so
 * startup continues without an update check.
 */
package com.veldaza.android.activity;

class FlashUpdateCheckRunnable implements Runnable {

    final FlashHandler owner;

    FlashUpdateCheckRunnable(FlashHandler owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            owner.activity.checkAppVersion();
        } catch (Exception e) {
            owner.sendEmptyMessageDelayed(2, 500);
        }
    }
}
