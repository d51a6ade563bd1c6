package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veldaza.android.activity.StoreItem;

/**
 * Opens the store screen for the tapped store.
 */
class FlowerchanStoreClick implements AdapterView.OnItemClickListener {
    final FlowerchanActivity activity;

    FlowerchanStoreClick(FlowerchanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // getItemAtPosition allows for header rows in the list; null rows are skipped.
        StoreItem store = (StoreItem) adapterView.getItemAtPosition(position);
        if (store != null) {
            Intent intent = new Intent();
            intent.putExtra("storeId", store.id);
            intent.setClass(activity, FlowerStoreAct.class);
            activity.startActivity(intent);
        }
    }
}
