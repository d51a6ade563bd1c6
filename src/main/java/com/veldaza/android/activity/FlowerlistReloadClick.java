/*
 * Reload button listener that restarts the goods list from page 1. It leaves the current class and
 * sort choices as they are.
 */
package com.veldaza.android.activity;

import android.view.View;

class FlowerlistReloadClick implements View.OnClickListener {
    final FlowerlistActivity activity;

    FlowerlistReloadClick(FlowerlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pageIndex = 1;
        activity.loadGoods();
    }
}
