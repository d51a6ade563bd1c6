/*
 * Opens the shop detail screen for a tapped store row, passing the store's id as merchantID to
 * NewShopcontentActivity.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SellerShopClickListener implements AdapterView.OnItemClickListener {
    final Topic_Seller seller;

    SellerShopClickListener(Topic_Seller seller) {
        this.seller = seller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The row comes from the adapter through getItemAtPosition, and a null item opens nothing.
        ApiModels.StoreSummary store = (ApiModels.StoreSummary) parent
                .getItemAtPosition(position);
        if (store != null) {
            Intent intent = new Intent();
            intent.putExtra("merchantID", store.id);
            intent.setClass(this.seller, NewShopcontentActivity.class);
            this.seller.startActivity(intent);
        }
    }
}
