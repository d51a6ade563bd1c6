/*
 * When an entry is picked in the ViewAvgConsumption selector, updates CleanListActivity's tab
 * label and goodsClassId, shows progress and posts message 16389 to the activity's handler.
 */
package com.veldaza.android.activity;

import com.veldaza.android.util.ViewAvgConsumption;

class AvgConsumptionUpdateListener implements ViewAvgConsumption.OnConsumptionSelectListener {
    final CleanListActivity owner;

    AvgConsumptionUpdateListener(CleanListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(String text, int id) {
        owner.switchTab(owner.avgConsumption, text);
        // The id is stored before the message is sent, so whatever handles 16389 reads the new
        // value.
        owner.goodsClassId = id;
        owner.showProgress();
        owner.handler.sendEmptyMessage(16389);
    }
}
