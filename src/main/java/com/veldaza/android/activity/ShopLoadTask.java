/*
 * Calls loadShopInfo for the activity's merchantId; any exception sends 36865, so
 * ShopContentHandler dismisses the dialog and shows an error.
 */
package com.veldaza.android.activity;

class ShopLoadTask implements Runnable {
    final NewShopcontentActivity activity;

    ShopLoadTask(NewShopcontentActivity newshopcontentactivity) {
        super();
        activity = newshopcontentactivity;
    }

    @Override
    public void run() {
        try {
            activity.loadShopInfo(activity.merchantId);
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(36865);
        }
    }
}
