/*
 * Calls AboutUsActivity.loadAboutUs; any exception is printed to standard error and reported by
 * posting empty message 36867 to the activity's handler.
 */
package com.veldaza.android.activity;

class AboutUsLoadRunnable implements Runnable {

    final AboutUsActivity activity;

    AboutUsLoadRunnable(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.loadAboutUs();
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(36867);
        }
    }
}
