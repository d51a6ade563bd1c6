/*
 * Opens FlowerDetailActivity for a tapped product, passing its id under "GoodsID".
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.TimedSaleProduct;

class ChaoshiListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final ChaoshiListActivity activity;

    ChaoshiListItemClickListener(ChaoshiListActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes pendingList directly, so the grid must show pendingList in the same
        // order. A null entry opens nothing.
        TimedSaleProduct product = (TimedSaleProduct)activity.pendingList.get(position);
        if (product != null) {
            Intent intent = new Intent();
            intent.putExtra("GoodsID", product.id);
            intent.setClass(activity, FlowerDetailActivity.class);
            activity.startActivity(intent);
        }
    }
}
