/*
 * Applies the hour picked in HourPickerClickListener's dialog: shows the option text and keeps the
 * part before "点" as hourValue.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class HourPickerItemListener implements DialogInterface.OnClickListener {
    final HourPickerClickListener clickListener;

    HourPickerItemListener(HourPickerClickListener hourpickerclicklistener) {
        super();
        clickListener = hourpickerclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        clickListener.activity.hourText.setText(clickListener.activity.hourOptions[i]);
        String selectedHour = clickListener.activity.hourOptions[i];
        // Splitting on "点" keeps only the leading number, so "18点" gives "18"; an option without
        // "点" is kept whole.
        String hourValue = selectedHour.split("点")[0];
        clickListener.activity.hourValue = hourValue;
    }
}
