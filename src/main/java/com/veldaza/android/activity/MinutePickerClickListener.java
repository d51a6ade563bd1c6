/*
 * On click, shows an AlertDialog listing the activity's minuteOptions as items;
 * MinutePickerItemListener receives the chosen index and writes the minute back to the activity.
 */
package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.view.View;

class MinutePickerClickListener implements View.OnClickListener {
    final OrderOnLineActivity activity;

    MinutePickerClickListener(OrderOnLineActivity orderonlineactivity) {
        super();
        activity = orderonlineactivity;
    }

    @Override
    public void onClick(View view) {
        (new android.app.AlertDialog.Builder(activity)).setTitle("请选择时间").setItems(activity.minuteOptions, new MinutePickerItemListener(this)).create().show();
    }
}
