/*
 * Applies a city picked in the dialog: the same index selects both the name and the id, so
 * cityNames and cityIds must stay aligned.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class RegionChoiceListener implements DialogInterface.OnClickListener {

    final MyAddrNewActivity activity;

    RegionChoiceListener(MyAddrNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cityView.setText(activity.cityNames[which]);
        activity.cityIdView.setText(activity.cityIds[which]);
        activity.cityCode = activity.cityNames[which];
    }
}
