/*
 * Fetches the store's goods on a worker thread and posts 1111 to the handler when done. If
 * fetching throws, the error is only logged and no message is posted.
 */
package com.veldaza.android.activity;

import android.util.Log;

class StoreGoodsLoadTask implements Runnable {
    final TopicStoreGoods goods;

    StoreGoodsLoadTask(TopicStoreGoods goods) {
        this.goods = goods;
    }

    @Override
    public void run() {
        try {
            this.goods.fetchGoods();
            this.goods.handler.sendEmptyMessage(1111);
            return;
        } catch (Exception e) {
            Log.e("ERROR", "" + e);
            e.printStackTrace();
        }
    }
}
