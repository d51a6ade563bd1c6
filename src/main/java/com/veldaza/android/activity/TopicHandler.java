/*
 * Updates TopicStoreGoods on the handler's thread. Code 3333 shows the topic title and background
 * color, 2222 builds the banner and the goods grid when their lists are non-empty, and 1111 only
 * logs.
 */
package com.veldaza.android.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.adapter.StoreGoodsAdapter;

class TopicHandler extends Handler {
   final TopicStoreGoods activity;

   TopicHandler(TopicStoreGoods activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      switch (msg.what) {
      case 1111:
         Log.e("", "");
         break;
      case 3333:
         activity.channelName.setText(activity.topicTitle);
         // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
         activity.gridLayout.setBackgroundColor(Color.parseColor(activity.bgColor));
         break;
      case 2222:
         if (activity.bannerList != null && activity.bannerList.size() > 0) {
            activity.setupBanner();
         }
         if (activity.goodsList != null && activity.goodsList.size() > 0) {
            // A new StoreGoodsAdapter is made on every 2222, so the grid shows the goodsList
            // current at that message.
            activity.goodsAdapter = new StoreGoodsAdapter(activity.goodsList, activity);
            activity.goodsGrid.setAdapter(activity.goodsAdapter);
            activity.goodsAdapter.notifyDataSetChanged();
         }
         break;
      }
   }
}
