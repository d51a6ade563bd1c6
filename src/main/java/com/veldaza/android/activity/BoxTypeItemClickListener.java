/*
 * Returns the tapped box type to the caller and finishes the screen. The BoxType at the same
 * position in the activity's boxTypes list supplies typeID and typeName, and the result code is
 * 20. The position must index boxTypes exactly as the list shows it.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BoxTypeItemClickListener implements AdapterView.OnItemClickListener {
    final BoxTypeActivity activity;

    BoxTypeItemClickListener(BoxTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent intent = new Intent(activity, SearchlocadActivity.class);
        intent.putExtra("typeID", ((ApiModels.BoxType) activity.boxTypes
                .get(position)).typeId);
        intent.putExtra("typeName",
                ((ApiModels.BoxType) activity.boxTypes
                        .get(position)).typeDesc);
        activity.setResult(20, intent);
        activity.finish();
    }
}
