/*
 * Fetches share text for the merchant with shareSms when merchantId is not -1. It then posts 8195
 * to open the SMS composer if shareMessage is set. Any exception posts 4099 instead.
 */
package com.veldaza.android.activity;

class ShareRunnable implements Runnable {
    final ShareClickListener listener;

    ShareRunnable(ShareClickListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        try{
            if(listener.activity.merchantId.intValue() != -1){
                this.listener.activity.shareSms(listener.activity.merchantId,
                        listener.activity.deliveryTime);
            }
            // The check reads the field rather than a result of this run, so it also passes when
            // shareSms was skipped but shareMessage already held text.
            if(listener.activity.shareMessage != null){
                listener.activity.messageHandler.sendEmptyMessage(8195);
            }
        }catch(Exception e){
            listener.activity.messageHandler.sendEmptyMessage(4099);
        }
    }
}
