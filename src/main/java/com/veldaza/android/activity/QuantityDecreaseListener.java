/*
 * Minus button of a cart row. It lowers the row's quantity and drops the goods once the quantity
 * falls below item.weight; otherwise it saves the new count. Either way it then reloads the cart.
 */
package com.veldaza.android.activity;

import android.view.View;

import app.shop.GoodsItem;

class QuantityDecreaseListener implements View.OnClickListener {
   final ShopCarActivity.CartAdapter adapter;
   private final GoodsItem item;
   private final int position;

   QuantityDecreaseListener(ShopCarActivity.CartAdapter adapter, GoodsItem item, int position) {
      this.adapter = adapter;
   	this.item = item;
   	this.position = position;
   }

   @Override
   public void onClick(View v) {
      // The clicked view must carry the row's ViewHolder as its tag.
      ShopCarActivity.ViewHolder vh = (ShopCarActivity.ViewHolder) v.getTag();
      if (vh.quantity > 0) {
         if (vh.quantity >= item.weight) {
            vh.quantity--;
         }
         // With weight 3, quantity 3 becomes 2 and then 0, so the goods are removed; quantity 5
         // becomes 4 and is saved.
         if (vh.quantity < item.weight) {
            vh.quantity = 0;
         }
         if (vh.quantity == 0) {
            // The row is removed by the position captured when this listener was created.
            adapter.items.remove(position);
            adapter.activity.cartManager.removeGoods(item.shopId, item.goodsId);
         } else {
            item.setMinCount(vh.quantity);
            adapter.activity.cartManager.saveGoods(adapter.activity, item);
         }
         adapter.activity.loadCart();
      }
   }
}
