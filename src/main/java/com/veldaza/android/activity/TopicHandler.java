package com.veldaza.android.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.adapter.StoreGoodsAdapter;

/**
 * Fills the topic screen on the UI thread.
 */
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
         activity.titleView.setText(activity.title);
         // The header colour must be a form Color.parseColor accepts, or it throws.
         activity.headerView.setBackgroundColor(Color.parseColor(activity.headerColor));
         break;
      case 2222:
         // Each list is skipped when null or empty, leaving the old view in place.
         if (activity.pendingItems != null && activity.pendingItems.size() > 0) {
            activity.renderPending();
         }
         if (activity.storeGoods != null && activity.storeGoods.size() > 0) {
            activity.goodsAdapter = new StoreGoodsAdapter(activity.storeGoods, activity);
            activity.goodsListView.setAdapter(activity.goodsAdapter);
            activity.goodsAdapter.notifyDataSetChanged();
         }
         break;
      }
   }
}
