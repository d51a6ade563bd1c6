/*
 * Fetches the merchant's cart into cartEntries on a worker thread and posts 4100 to storeHandler.
 * Any exception prints the stack trace and posts 2 to messageHandler.
 */
package com.veldaza.android.activity;

class ShopCartLoadRunnable implements Runnable{
    final MerchantDetailActivity activity;
    ShopCartLoadRunnable(MerchantDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        try{
            this.activity.cartEntries = this.activity.fetchCartList(this.activity.merchantId);
            // Both branches send the same message, so a null or empty list is handled the same as
            // a filled one.
            if((this.activity.cartEntries != null) && (this.activity.cartEntries.size() > 0)){
                this.activity.storeHandler.sendEmptyMessage(4100);
            }else{
                this.activity.storeHandler.sendEmptyMessage(4100);
            }
        }catch(Exception e){
            e.printStackTrace();
            this.activity.messageHandler.sendEmptyMessage(2);
        }
    }
}
