/*
 * Share button handler. It runs ShareRunnable on a new thread so the shareSms request stays off
 * the UI thread.
 */
package com.veldaza.android.activity;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final MerchantDetailActivity activity;

    ShareClickListener(MerchantDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new Thread(new ShareRunnable(ShareClickListener.this)).start();
    }
}
