/*
 * Background job that parses the red packet data and then posts message 1001 to the activity's
 * handler.
 */
package com.veldaza.android.activity;

class RedPacketsLoadRunnable implements Runnable {
    final RedPacketsActivity activity;

    RedPacketsLoadRunnable(RedPacketsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // If parsing throws, 1001 is never sent and the exception is only printed, so the
            // screen gets no signal.
            activity.parseRedPackets();
            activity.handler.sendEmptyMessage(1001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
