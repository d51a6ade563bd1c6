/*
 * Buy button listener for store goods rows: it opens the store screen for the product's store,
 * passing the store id under the key merchantID and starting it with the adapter's context.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.model.ProductSummary;

import com.veldaza.android.activity.NewShopcontentActivity;

class StoreGoodsClickListener implements View.OnClickListener {
    final StoreGoodsAdapter adapter;
    private final ProductSummary goods;

    StoreGoodsClickListener(StoreGoodsAdapter adapter, ProductSummary goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("merchantID", goods.storeId);
        intent.setClass(adapter.context, NewShopcontentActivity.class);
        adapter.context.startActivity(intent);
    }
}
