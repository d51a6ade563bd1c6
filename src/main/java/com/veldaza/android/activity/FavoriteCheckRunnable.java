/*
 * Calls clearCart for the current merchant off the UI thread. It posts message 2 to messageHandler
 * if the call returns false or throws. Success posts nothing.
 */
package com.veldaza.android.activity;

class FavoriteCheckRunnable implements Runnable{
    private final MerchantDetailActivity activity;

    FavoriteCheckRunnable(MerchantDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        try{
            boolean bln = this.activity.clearCart(this.activity.merchantId.intValue());
            if(!bln){
                this.activity.messageHandler.sendEmptyMessage(2);
            }
        }catch(Exception e){
            e.printStackTrace();
            this.activity.messageHandler.sendEmptyMessage(2);
        }
    }
}
