package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the shop page for the tapped store, passing its id as "merchantID".
 */
class SellerShopClickListener implements AdapterView.OnItemClickListener {
    final Topic_Seller seller;

    SellerShopClickListener(Topic_Seller seller) {
        this.seller = seller;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                            int paramInt, long paramLong) {
        // The adapter view may include header or footer rows, so the item can be null; null rows
        // are ignored.
        ApiModels.StoreSummary s = (ApiModels.StoreSummary) paramAdapterView
                .getItemAtPosition(paramInt);
        if (s != null) {
            Intent localIntent = new Intent();
            localIntent.putExtra("merchantID", s.id);
            localIntent.setClass(this.seller, NewShopcontentActivity.class);
            this.seller.startActivity(localIntent);
        }
    }
}
