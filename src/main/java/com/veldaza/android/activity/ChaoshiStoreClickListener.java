/*
 * Opens FlowerStoreAct for a tapped store. It passes the store's areaId, id, sendPrice and
 * storeName, plus the activity's channelId.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.StoreDetail;

class ChaoshiStoreClickListener implements android.widget.AdapterView.OnItemClickListener {

    final ChaoshiActivity activity;

    ChaoshiStoreClickListener(ChaoshiActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The item is read through the parent AdapterView, so it is whatever the attached adapter
        // holds at that position. A null item opens nothing.
        StoreDetail item = (StoreDetail) parent.getItemAtPosition(position);
        if (item != null) {
            Intent intent = new Intent();
            intent.putExtra("AreaID", item.areaId);
            intent.putExtra("ChannelID", activity.channelId);
            intent.putExtra("storeId", item.id);
            intent.putExtra("Send_Price", item.sendPrice);
            intent.putExtra("StoreName", item.storeName);

            intent.setClass(activity, FlowerStoreAct.class);
            activity.startActivity(intent);
        }
    }
}
