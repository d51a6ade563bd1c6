/*
 * Background work for a minus click. It asks the activity to change the good's cart quantity by
 * -1. On success it posts message 4101 with the row view, so the UI thread can lower that row's
 * count and the total.
 */
package com.veldaza.android.activity;

import android.view.View;

import app.model.OrderGoods;

class CartDecrementTask implements Runnable {
    private final OrderGoods item;
    private final View itemView;
    final CartDecrementListener listener;

    CartDecrementTask(CartDecrementListener listener, OrderGoods item, View itemView) {
        this.listener = listener;
        this.item = item;
        this.itemView = itemView;
    }

    @Override
    public void run() {
        try {
            // addToCart runs on this worker thread. A false result or any exception releases
            // isLoading here, because no 4101 message will be sent to do it.
            if (this.listener.activity.addToCart(item.goodId, "-1")) {
                // The row view travels as msg.obj, so the handler can find that row's price, count
                // and minus button.
                this.listener.activity.storeHandler.sendMessage(this.listener.activity.storeHandler
                        .obtainMessage(4101, this.itemView));
            } else {
                this.listener.activity.isLoading = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.activity.isLoading = false;
        }
    }
}
