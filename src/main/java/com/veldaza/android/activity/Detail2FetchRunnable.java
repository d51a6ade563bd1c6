package com.veldaza.android.activity;

/**
 * Background favorite cancel for the logged-in member; any failure is reported to the
 * activity handler as message 36865.
 */
class Detail2FetchRunnable implements Runnable {
    private final MerchantDetail2Activity activity;

    Detail2FetchRunnable(MerchantDetail2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            this.activity.cancelFavorite(this.activity.memberId);
        } catch (Exception ex) {
            this.activity.handler.sendEmptyMessage(36865);
        }
    }
}
