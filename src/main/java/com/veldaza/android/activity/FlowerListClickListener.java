/*
 * Opens FlowerlistActivity for the current store. It passes EGouActivity's storeType, channelId,
 * shopId, deliveryFee and storeName under the extra keys AreaID, ChannelID, storeId, Send_Price
 * and StoreName.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class FlowerListClickListener implements View.OnClickListener {
    final EGouActivity owner;

    FlowerListClickListener(EGouActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("AreaID", owner.storeType);
        intent.putExtra("ChannelID", owner.channelId);
        intent.putExtra("storeId", owner.shopId);
        intent.putExtra("Send_Price", owner.deliveryFee);
        intent.putExtra("StoreName", owner.storeName);
        intent.setClass(owner, FlowerlistActivity.class);
        owner.startActivity(intent);
    }
}
