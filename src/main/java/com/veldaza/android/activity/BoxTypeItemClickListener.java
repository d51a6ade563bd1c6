package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the chosen box type to the caller with result code 20.
 */
class BoxTypeItemClickListener implements AdapterView.OnItemClickListener {
    final BoxTypeActivity activity;

    BoxTypeItemClickListener(BoxTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                            int paramInt, long paramLong) {
        Intent localIntent = new Intent(activity, SearchlocadActivity.class);
        localIntent.putExtra("typeID", ((ApiModels.BoxType) activity.boxTypes
                .get(paramInt)).typeId);
        localIntent.putExtra("typeName",
                ((ApiModels.BoxType) activity.boxTypes
                        .get(paramInt)).typeDesc);
        activity.setResult(20, localIntent);
        activity.finish();
    }
}
