/*
 * When run, calls shareWebpage on the stored MytcwyActivity with the request code given at
 * construction; any exception is logged under the "Mytcwy" tag and swallowed.
 */
package com.veldaza.android.activity;

import android.util.Log;

class ActivityCallTask implements Runnable {
    final MytcwyActivity activity;
    private final int requestCode;

    ActivityCallTask(MytcwyActivity mytcwyactivity, int i) {
        super();
        activity = mytcwyactivity;
        requestCode = i;
    }

    @Override
    public void run() {
        try {
            activity.shareWebpage(requestCode);
        } catch (Exception e) {
            Log.e("Mytcwy", "请求异常");
        }
    }
}
