/*
 * Click listener that closes the seller topic screen by finishing it.
 */
package com.veldaza.android.activity;

import android.view.View;

class SellerCloseListener implements View.OnClickListener {
    final Topic_Seller seller;

    SellerCloseListener(Topic_Seller seller) {
        this.seller = seller;
    }

    @Override
    public void onClick(View v) {
        this.seller.finish();
    }
}
