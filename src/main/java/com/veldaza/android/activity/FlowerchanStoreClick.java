/*
 * Item click listener for the channel screen's store list. It opens the store screen for the
 * tapped store and passes its id as storeId.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.StoreDetail;

class FlowerchanStoreClick implements AdapterView.OnItemClickListener {
    final FlowerchanActivity activity;

    FlowerchanStoreClick(FlowerchanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item is read through the adapter view, not from stores, so it is the row that was
        // tapped. A null item is ignored.
        StoreDetail store = (StoreDetail) adapterView.getItemAtPosition(position);
        if (store != null) {
            Intent intent = new Intent();
            intent.putExtra("storeId", store.id);
            intent.setClass(activity, FlowerStoreAct.class);
            activity.startActivity(intent);
        }
    }
}
