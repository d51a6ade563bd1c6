/*
 * Applies background-loaded seller data on the main thread, chosen by message code. 2222 sets up
 * the banner and binds the store list, 3333 puts the title into the channel name view, and 1111
 * hides the progress indicator. Other codes do nothing.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.adapter.StoreAdapter;

class SellerHandler extends Handler {
    final Topic_Seller seller;

    SellerHandler(Topic_Seller seller) {
        this.seller = seller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
            case 2222:
                if ((this.seller.bannerList != null)
                        && (this.seller.bannerList.size() > 0)) {
                    this.seller.setupBanner();
                }
                // A null or empty store list leaves any existing adapter in place; the banner step
                // above has already run.
                if ((this.seller.stores == null)
                        || (this.seller.stores.size() <= 0))
                    return;
                this.seller.storeAdapter = new StoreAdapter(
                        this.seller.stores, this.seller);
                this.seller.storeList.setAdapter(this.seller.storeAdapter);
                this.seller.storeAdapter.notifyDataSetChanged();
                return;
            case 3333:
                this.seller.channelName.setText(this.seller.title);
                return;
            case 1111:
                this.seller.hideProgress();
                Log.e("", "");
                return;
        }
    }
}
