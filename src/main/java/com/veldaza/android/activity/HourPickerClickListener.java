/*
 * On click, shows an AlertDialog listing the activity's hourOptions as items;
 * HourPickerItemListener receives the chosen index and writes the hour back to the activity.
 */
package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.view.View;

class HourPickerClickListener implements View.OnClickListener {
    final OrderOnLineActivity activity;

    HourPickerClickListener(OrderOnLineActivity orderonlineactivity) {
        super();
        activity = orderonlineactivity;
    }

    @Override
    public void onClick(View view) {
        (new android.app.AlertDialog.Builder(activity)).setTitle("请选择时间").setItems(activity.hourOptions, new HourPickerItemListener(this)).create().show();
    }
}
