/*
 * Close button handler that finishes the MerchantDetailActivity it was built with and does nothing
 * else.
 */
package com.veldaza.android.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    private final MerchantDetailActivity activity;

    CloseClickListener(MerchantDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
