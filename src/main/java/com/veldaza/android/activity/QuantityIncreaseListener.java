/*
 * Plus button of a cart row. It raises the quantity by one only while the quantity is below both
 * item.status and item.level, then saves the count and reloads the cart; otherwise it shows a
 * toast for whichever bound stopped it.
 */
package com.veldaza.android.activity;

import android.view.View;

import app.shop.GoodsItem;
import com.veldaza.android.util.ToastUtil;

class QuantityIncreaseListener implements View.OnClickListener {
   final ShopCarActivity.CartAdapter adapter;
   private final GoodsItem item;

   QuantityIncreaseListener(ShopCarActivity.CartAdapter adapter, GoodsItem item) {
      this.adapter = adapter;
   	this.item = item;
   }

   @Override
   public void onClick(View v) {
      ShopCarActivity.ViewHolder vh = (ShopCarActivity.ViewHolder) v.getTag();
      // item.status is checked first, so with status 2, level 2 and quantity 2 the out-of-stock
      // toast wins over the purchase-limit toast.
      if (vh.quantity < item.status) {
         if (vh.quantity < item.level) {
            vh.quantity++;
            vh.numView.setText(String.valueOf(vh.quantity));
            item.setMinCount(vh.quantity);
            adapter.activity.cartManager.saveGoods(adapter.activity, item);
            adapter.activity.loadCart();
         } else {
            ToastUtil.showCenter(adapter.activity, "亲，该商品限购" + item.level + "份哦！", 1000);
         }
      } else {
         ToastUtil.showCenter(adapter.activity, "亲，该商品库存不足哦！", 1000);
      }
   }
}
