/*
 * Click handler for a goods row's minus button. It is guarded by the activity's shared isLoading
 * flag and starts a CartDecrementTask on a new thread. The task clears the flag on failure, and
 * the handler that receives its 4101 message clears it on success.
 */
package com.veldaza.android.activity;

import android.view.View;

import app.model.OrderGoods;

class CartDecrementListener implements View.OnClickListener {
    private final OrderGoods item;
    private final View itemView;
    final MerchantDetailActivity activity;

    CartDecrementListener(MerchantDetailActivity activity, OrderGoods item, View itemView) {
        this.activity = activity;
        this.item = item;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // Drops the tap while a cart request is in flight, so a second tap does not start another
        // request.
        if (this.activity.isLoading) return;
        // Only a count above zero starts a removal. Text in quantityView that is not an integer
        // throws NumberFormatException here, on the UI thread.
        if ((Integer.parseInt(this.activity.quantityView.getText().toString()) > 0)) {
            // The flag is set before the thread starts, so it is already on when the next tap
            // arrives.
            this.activity.isLoading = true;
            new Thread(new CartDecrementTask(CartDecrementListener.this, this.item, this.itemView)).start();
        }
    }
}
