/*
 * Background task that runs the goods list's refreshGoods. Any exception becomes message 36865, so
 * the handler shows the failure toast.
 */
package com.veldaza.android.activity;

class FlowerlistInitTask implements Runnable {
    final FlowerlistActivity activity;

    FlowerlistInitTask(FlowerlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.refreshGoods();
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(36865);
        }
    }
}
