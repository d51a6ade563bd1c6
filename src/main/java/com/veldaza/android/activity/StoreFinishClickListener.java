/*
 * Finishes FlowerStoreAct on any click of the view this listener is attached to.
 */
package com.veldaza.android.activity;

import android.view.View;

class StoreFinishClickListener implements View.OnClickListener {
    final FlowerStoreAct activity;

    StoreFinishClickListener(FlowerStoreAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
