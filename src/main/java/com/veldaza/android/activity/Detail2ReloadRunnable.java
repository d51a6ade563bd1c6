package com.veldaza.android.activity;

/**
 * Background reload of the merchant detail; any failure is reported to the activity handler as
 * message 36865.
 */
class Detail2ReloadRunnable implements Runnable {
    private final MerchantDetail2Activity activity;

    Detail2ReloadRunnable(MerchantDetail2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            this.activity.reloadDetail(this.activity.merchantCode);
        } catch (Exception ex) {
            this.activity.handler.sendEmptyMessage(36865);
        }
    }
}
