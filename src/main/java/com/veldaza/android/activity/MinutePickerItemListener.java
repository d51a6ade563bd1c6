/*
 * Applies the minute picked in MinutePickerClickListener's dialog: shows the option text and keeps
 * the part before "分" as minuteValue.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class MinutePickerItemListener implements DialogInterface.OnClickListener {
    final MinutePickerClickListener clickListener;

    MinutePickerItemListener(MinutePickerClickListener minutepickerclicklistener) {
        super();
        clickListener = minutepickerclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        clickListener.activity.minuteText.setText(clickListener.activity.minuteOptions[i]);
        String selectedMinute = clickListener.activity.minuteOptions[i];
        // Splitting on "分" keeps only the leading number, so "30分" gives "30"; an option without
        // "分" is kept whole, and OnlineOrderSubmitListener later joins it into the order time.
        String minuteValue = selectedMinute.split("分")[0];
        clickListener.activity.minuteValue = minuteValue;
    }
}
