/*
 * Opens FlowerlistActivity for the current EGouActivity store, copying its store type, channel id,
 * shop id, delivery fee and store name into the AreaID, ChannelID, storeId, Send_Price and
 * StoreName extras; unlike EGouItemClickListener2 it sends no class name or class id.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class EGouFlowerClickListener implements View.OnClickListener {

    final EGouActivity activity;

    EGouFlowerClickListener(EGouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("AreaID", activity.storeType);
        intent.putExtra("ChannelID", activity.channelId);
        intent.putExtra("storeId", activity.shopId);
        intent.putExtra("Send_Price", activity.deliveryFee);
        intent.putExtra("StoreName", activity.storeName);
        intent.setClass(activity, FlowerlistActivity.class);
        activity.startActivity(intent);
    }
}
