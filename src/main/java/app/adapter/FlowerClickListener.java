/*
 * Opens FlowerDetailActivity for the tapped item, passing its goodsId under the "GoodsID" extra,
 * unless item.discount equals 5, in which case the tap does nothing.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.veldaza.android.activity.FlowerDetailActivity;

import app.shop.GoodsItem;

class FlowerClickListener implements View.OnClickListener {
    private final GoodsItem item;
    final FlowerAdapter adapter;

    FlowerClickListener(FlowerAdapter adapter, GoodsItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (item.discount != 5) {
            Intent intent = new Intent(adapter.context, FlowerDetailActivity.class);
            intent.putExtra("GoodsID", item.goodsId);
            adapter.context.startActivity(intent);
        }
    }
}
