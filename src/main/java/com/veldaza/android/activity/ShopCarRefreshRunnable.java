package com.veldaza.android.activity;

/**
 * Reloads the order off the UI thread; any exception becomes the error code 36867.
 */
class ShopCarRefreshRunnable implements Runnable {
   final ShopCarActivity activity;

   ShopCarRefreshRunnable(ShopCarActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      try {
         activity.checkOrder();
      } catch (Exception e) {
         activity.handler.sendEmptyMessage(36867);
      }
   }
}
