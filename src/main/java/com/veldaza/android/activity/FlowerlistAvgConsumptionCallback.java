/*
 * Consumption filter callback that marks the chosen label on its tab and stores the class id for
 * the next goods request. It then posts 16389 so the handler reloads from page 1.
 */
package com.veldaza.android.activity;

import com.veldaza.android.util.ViewAvgConsumption;

class FlowerlistAvgConsumptionCallback implements ViewAvgConsumption.OnConsumptionSelectListener {
    final FlowerlistActivity activity;

    FlowerlistAvgConsumptionCallback(FlowerlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String label, int classId) {
        activity.selectTab(activity.consumptionView, label);
        activity.classId = classId;
        activity.showLoading();
        activity.handler.sendEmptyMessage(16389);
    }
}
