/*
 * Fills TicketActivity's views on the handler's thread: 2222 shows the goods name, prices and
 * image, 3333 binds the other-goods list, and 1111 reveals seeLayout.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.adapter.TicketAdapter;
import com.veldaza.android.SpaceApplication;
import com.veldaza.android.util.ImageOptions;

class TicketHandler extends Handler {
   final TicketActivity activity;

   TicketHandler(TicketActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      switch (msg.what) {
      case 2222:
         activity.goodsNameView.setText(activity.goodsName);
         // Prices are shown as the raw value with a yuan sign before it and "元" after it.
         activity.oldPriceView.setText("￥" + activity.marketPrice + "元");
         activity.newPriceView.setText("￥" + activity.goodsPrice + "元");
         // The full image URL is the fixed host prefix followed directly by goodsImageUrl.
         SpaceApplication.getInstance().displayImage((new StringBuilder("http://image.shop.example"))
               .append(activity.goodsImageUrl).toString(), activity.goodsImageView,
               (new ImageOptions()).decahnOptions());
         break;

      case 3333:
         // A new TicketAdapter is built from goodsList each time 3333 arrives.
         activity.goodsInfo = new TicketAdapter(activity.goodsList, activity);
         activity.otherGoodsList.setAdapter(activity.goodsInfo);
         break;

      case 1111:
         activity.seeLayout.setVisibility(View.VISIBLE);
         break;
      }
   }
}
