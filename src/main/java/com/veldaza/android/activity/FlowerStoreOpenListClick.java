/*
 * Click listener on the store screen that opens the store's product list. It passes the area,
 * channel, store id, minimum order price and name as extras.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class FlowerStoreOpenListClick implements View.OnClickListener {
    final FlowerStoreAct store;

    FlowerStoreOpenListClick(FlowerStoreAct store) {
        this.store = store;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("AreaID", store.cityId);
        intent.putExtra("ChannelID", store.goodsType);
        intent.putExtra("storeId", store.storeId);
        intent.putExtra("Send_Price", store.sendPrice);
        intent.putExtra("StoreName", store.storeName);

        // Channel 5 is the cleaning service; it has its own list screen
        if (store.goodsType == 5) {
            // For example, goodsType 5 sends these same extras to CleanListActivity. Every other
            // value, including 0, goes to FlowerlistActivity.
            intent.setClass(store, CleanListActivity.class);
        } else {
            intent.setClass(store, FlowerlistActivity.class);
        }
        store.startActivity(intent);
    }
}
