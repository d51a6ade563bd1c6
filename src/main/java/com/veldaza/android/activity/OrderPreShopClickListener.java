/*
 * Opens the store page that matches the selected shop's channel: channel 1 goes to
 * NewShopcontentActivity with the shop id as "merchantID", channels 3, 4 and 5 go to
 * FlowerStoreAct with it as "storeId", and every other channel opens EGouActivity.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class OrderPreShopClickListener implements View.OnClickListener {
        final OrderPreActivity activity;

        OrderPreShopClickListener(OrderPreActivity act) { this.activity = act; }

        @Override
        public void onClick(View v) {
            if (activity.selectedShop != null) {
                if (activity.selectedShop.channelId == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("merchantID", activity.selectedShop.shopId);
                    intent.setClass(activity, NewShopcontentActivity.class);
                    activity.startActivity(intent);
                } else if (activity.selectedShop.channelId == 3 || activity.selectedShop.channelId == 4
                        || activity.selectedShop.channelId == 5) {
                    Intent intent = new Intent();
                    intent.putExtra("storeId", activity.selectedShop.shopId);
                    intent.setClass(activity, FlowerStoreAct.class);
                    activity.startActivity(intent);
                } else {
                    // This branch passes only "ChannelID" and not the shop id, so the target
                    // screen works from the channel alone.
                    Intent intent = new Intent(activity, EGouActivity.class);
                    intent.putExtra("ChannelID", activity.selectedShop.channelId);
                    activity.startActivity(intent);
                }
            } else {
                // With no selected shop the handler's 36867 toast is shown instead, using
                // errorMessage when it is set.
                activity.handler.sendEmptyMessage(36867);
            }

        }
    }
