/*
 * Tab click handler that shows shopLayout and hides addLinLayout, then hides viewA and shows
 * viewB. It also starts a store refresh unless loadCount is 2, the value the review 4098 handling
 * sets after a load.
 */
package com.veldaza.android.activity;

import android.view.View;

class TabSwitchClickListener implements View.OnClickListener {
    private final View viewA;
    private final View viewB;
    final MerchantDetailActivity activity;

    TabSwitchClickListener(MerchantDetailActivity activity, View viewA, View viewB) {
        this.activity = activity;
        this.viewA = viewA;
        this.viewB = viewB;
    }

    @Override
    public void onClick(View v) {
        this.activity.shopLayout.setVisibility(View.VISIBLE);
        this.activity.addLinLayout.setVisibility(View.GONE);
        // INVISIBLE keeps viewA's space in the layout, unlike the GONE used for addLinLayout.
        this.viewA.setVisibility(View.INVISIBLE);
        this.viewB.setVisibility(View.VISIBLE);

        // 尚未加载成功时自动加载
        if (this.activity.loadCount != 2) {
            this.activity.startStoreRefresh();
        }
    }
}
