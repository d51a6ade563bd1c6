/*
 * Click listener that acts exactly like the store screen's open-list listener. It packs the
 * store's area, channel, id, minimum order price and name into an intent and starts the matching
 * list screen.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class FlowerStoreOpenListClickDup implements View.OnClickListener {
    final FlowerStoreAct store;

    FlowerStoreOpenListClickDup(FlowerStoreAct store) {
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

        // Only goodsType 5 picks the cleaning list; all other values fall through to the goods
        // list.
        if (store.goodsType == 5) {
            intent.setClass(store, CleanListActivity.class);
        } else {
            intent.setClass(store, FlowerlistActivity.class);
        }
        store.startActivity(intent);
    }
}
