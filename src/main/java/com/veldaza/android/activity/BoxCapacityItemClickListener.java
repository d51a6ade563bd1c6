/*
 * Handles a tap on a capacity row: it takes the BoxCapacity at the tapped position in the
 * activity's capacities list, returns its id and description in an Intent with result code 21, and
 * closes the screen. Position 0 is the entry BoxCapacityLoadTask prepends, so it returns id -1.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BoxCapacityItemClickListener implements AdapterView.OnItemClickListener {

    final BoxCapacityActivity activity;

    BoxCapacityItemClickListener(BoxCapacityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent intent = new Intent(this.activity, SearchlocadActivity.class);
        intent.putExtra("boxSizeID", ((ApiModels.BoxCapacity) activity.capacities
                .get(position)).capacityId);
        intent.putExtra("boxSizeName", ((ApiModels.BoxCapacity) activity.capacities
                .get(position)).capacityDesc);
        this.activity.setResult(21, intent);
        this.activity.finish();
    }
}
