/*
 * Background work for a plus click. It adds one unit of the good to the cart through addToCart. If
 * that returns true, it posts 4102 with the row view so the row count and running total rise by
 * one unit.
 */
package com.veldaza.android.activity;

import android.view.View;

import app.model.OrderGoods;

class CartIncrementTask implements Runnable {
    private final OrderGoods item;
    private final View itemView;
    final CartIncrementListener listener;

    CartIncrementTask(CartIncrementListener listener, OrderGoods item, View itemView) {
        this.listener = listener;
        this.item = item;
        this.itemView = itemView;
    }

    @Override
    public void run() {
        try {
            // On false or an exception nothing is posted, so isLoading must be reset here.
            // Otherwise later taps on either cart button would be dropped.
            if (this.listener.activity.addToCart(item.goodId, "1")) {
                this.listener.activity.storeHandler
                        .sendMessage(this.listener.activity.storeHandler.obtainMessage(4102, this.itemView));
            } else {
                this.listener.activity.isLoading = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.activity.isLoading = false;
        }
    }
}
