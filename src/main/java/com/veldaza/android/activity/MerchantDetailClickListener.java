/*
 * Opens MerchantDetailActivity for the merchant being rated, passing merchantId, merchantName and
 * orderTypeId under merchantID, merchantName and merchantType.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class MerchantDetailClickListener implements View.OnClickListener {
    final CommentActivity owner;

    MerchantDetailClickListener(CommentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner, MerchantDetailActivity.class);
        intent.putExtra("merchantID", owner.merchantId);
        intent.putExtra("merchantName", owner.merchantName);
        intent.putExtra("merchantType", owner.orderTypeId);
        owner.startActivity(intent);
    }
}
