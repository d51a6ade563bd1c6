package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the chosen box capacity to the caller with result code 21.
 */
class BoxCapacityItemClickListener implements AdapterView.OnItemClickListener {

    final BoxCapacityActivity activity;

    BoxCapacityItemClickListener(BoxCapacityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                            int paramInt, long paramLong) {
        // Position indexes capacities directly, so the list must have no header rows offsetting
        // it.
        Intent localIntent = new Intent(this.activity, SearchlocadActivity.class);
        localIntent.putExtra("boxSizeID", ((ApiModels.BoxCapacity) activity.capacities
                .get(paramInt)).capacityId);
        localIntent.putExtra("boxSizeName", ((ApiModels.BoxCapacity) activity.capacities
                .get(paramInt)).capacityDesc);
        this.activity.setResult(21, localIntent);
        this.activity.finish();
    }
}
