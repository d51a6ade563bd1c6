/*
 * Receives the date picked in the dialog that DatePickerTouchListener opens, shows a toast when
 * the year is before the activity's year, and stores and displays the date as text.
 */
package com.veldaza.android.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

class DateSetListener implements android.app.DatePickerDialog.OnDateSetListener {
    final DatePickerTouchListener touchListener;

    DateSetListener(DatePickerTouchListener datepickertouchlistener) {
        super();
        touchListener = datepickertouchlistener;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int i, int j, int k) {
        if (i < touchListener.activity.year) {
            Toast.makeText(touchListener.activity, "请选择正确的年份", Toast.LENGTH_SHORT).show();
        }
        // The picker's month is 0-based, hence j + 1: year Y, month index 2 and day 9 give "
        // Y-3-9", with a leading space and no zero padding.
        touchListener.activity.dateText = (new StringBuilder(" ")).append(i).append("-").append(j + 1).append("-").append(k).toString();
        touchListener.activity.dayText.setText(touchListener.activity.dateText);
    }
}
