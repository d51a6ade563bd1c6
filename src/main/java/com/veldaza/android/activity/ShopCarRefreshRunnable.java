package com.veldaza.android.activity;

/**
 * Reads the server cart and the delivery address off the UI thread; any exception becomes the
 * error code 36867.
 */
class ShopCarRefreshRunnable implements Runnable {
   final ShopCarActivity activity;

   ShopCarRefreshRunnable(ShopCarActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      try {
         activity.loadServerCart();
         activity.checkOrder();
      } catch (Exception e) {
         activity.handler.sendEmptyMessage(36867);
      }
   }
}
