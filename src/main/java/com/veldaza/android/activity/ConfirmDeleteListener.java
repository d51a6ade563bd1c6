/*
 * Confirm button of the store-delete dialog that DeleteClickListener builds; it reaches
 * ShopCarActivity through that listener's activity field.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;
import android.view.View;

import com.veldaza.android.activity.StoreItem;

/**
 * Removes the store from the local and the server cart, drops its view and reloads the totals.
 */
class ConfirmDeleteListener implements
      android.content.DialogInterface.OnClickListener {
   final DeleteClickListener owner;
   private final StoreItem item;
   private final View itemView;

   ConfirmDeleteListener(DeleteClickListener owner, StoreItem item,
         View itemView) {
      this.owner = owner;
      this.item = item;
      this.itemView = itemView;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      owner.activity.cartManager.removeStoreGoods(item.id);
      // The server delete names only the store by id; the goods arguments are empty and the count
      // is zero.
      owner.activity.changeServerCart("Cart/DelCart", item.id, "", "", 0);
      owner.activity.contentLayout.removeView(itemView);
      // loadCart runs after both removals, so the redrawn totals no longer count this store.
      owner.activity.loadCart();
      dialog.dismiss();
   }
}
