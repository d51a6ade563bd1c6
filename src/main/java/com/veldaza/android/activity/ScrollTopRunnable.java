/*
 * Smoothly scrolls ShopCarActivity's cart scroll view to x 0, y 20, just short of the very top.
 */
package com.veldaza.android.activity;

class ScrollTopRunnable implements Runnable {
   final ShopCarActivity activity;

   ScrollTopRunnable(ShopCarActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.cartScroll.smoothScrollTo(0, 20);
   }
}
