/*
 * Item click listener for the channel screen's goods grid. It opens the detail screen for the
 * tapped product, passing the product id as GoodsID.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.TimedSaleProduct;

class FlowerchanGoodsClick implements AdapterView.OnItemClickListener {
    final FlowerchanActivity activity;

    FlowerchanGoodsClick(FlowerchanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes goodsList directly, so the grid's positions must match that list's
        // order. A null entry opens nothing.
        TimedSaleProduct product = (TimedSaleProduct) activity.goodsList.get(position);
        if (product != null) {
            Intent intent = new Intent();
            intent.putExtra("GoodsID", product.id);
            intent.setClass(activity, FlowerDetailActivity.class);
            activity.startActivity(intent);
        }
    }
}
