/*
 * Starts OrderPreActivity for one store of the cart when its checkout view is clicked, passing the
 * store's id as the "storeId" extra; ShopCarActivity is not finished.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

import com.veldaza.android.activity.StoreItem;

class CheckoutClickListener2 implements View.OnClickListener {
   final ShopCarActivity activity;
   private final StoreItem item;

   CheckoutClickListener2(ShopCarActivity activity, StoreItem item) {
      this.activity = activity;
      this.item = item;
   }

   @Override
   public void onClick(View v) {
      Intent intent = new Intent(activity, OrderPreActivity.class);
      intent.putExtra("storeId", item.id);
      activity.startActivity(intent);
   }
}
