/*
 * Click listener that finishes the store goods topic screen.
 */
package com.veldaza.android.activity;

import android.view.View;

class StoreGoodsCloseListener implements View.OnClickListener {
    final TopicStoreGoods goods;

    StoreGoodsCloseListener(TopicStoreGoods goods) {
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        this.goods.finish();
    }
}
