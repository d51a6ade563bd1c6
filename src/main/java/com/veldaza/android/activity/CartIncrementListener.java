/*
 * Click handler for a goods row's plus button. Unlike the minus button it has no zero check. It
 * only skips the tap while isLoading is set, then runs CartIncrementTask on a new thread.
 */
package com.veldaza.android.activity;

import android.view.View;

import app.model.OrderGoods;

class CartIncrementListener implements View.OnClickListener {
    private final OrderGoods item;
    private final View itemView;
    final MerchantDetailActivity activity;

    CartIncrementListener(MerchantDetailActivity activity, OrderGoods item, View itemView) {
        this.activity = activity;
        this.item = item;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.isLoading) return;
        // The flag is claimed on the UI thread before the worker starts. The task or the 4102
        // handling clears it.
        this.activity.isLoading = true;

        new Thread(new CartIncrementTask(CartIncrementListener.this, this.item, this.itemView)).start();
    }
}
