/*
 * Opens a DatePickerDialog seeded from the activity's year, month and day when its view is
 * pressed, and DateSetListener writes the chosen date back.
 */
package com.veldaza.android.activity;

import android.app.DatePickerDialog;
import android.view.MotionEvent;
import android.view.View;

class DatePickerTouchListener implements View.OnTouchListener {
    final OrderOnLineActivity activity;

    DatePickerTouchListener(OrderOnLineActivity orderonlineactivity) {
        super();
        activity = orderonlineactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is MotionEvent.ACTION_DOWN, so the dialog opens once per press. The dialog
        // takes a 0-based month, so activity.month 5 opens at index 4, the same month.
        if (motionEvent.getAction() == 0) {
            (new DatePickerDialog(activity, new DateSetListener(this), activity.year, activity.month - 1, activity.day)).show();
        }
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}
