package com.veldaza.android.activity;

import android.view.View;

/**
 * Retry button; reloads the screen by calling reload with false.
 */
class ReloadClickListener implements View.OnClickListener {
    final MerchantDetailActivity activity;

    ReloadClickListener(MerchantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.reload(false);
    }
}
