/*
 * Validates and submits the online order form on click. It stores the party size and memo on the
 * activity and builds a date-time from dateText, hourValue and minuteValue. Only when that time is
 * later than now does it start OnlineOrderSubmitTask on a new thread; otherwise it shows a toast.
 */
package com.veldaza.android.activity;

import android.view.View;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class OnlineOrderSubmitListener implements View.OnClickListener {
    final OrderOnLineActivity activity;

    OnlineOrderSubmitListener(OrderOnLineActivity orderonlineactivity) {
        super();
        activity = orderonlineactivity;
    }

    @Override
    public void onClick(View view) {
        // pendingValue holds the trimmed party-size text and must pass isValidNumber.
        activity.pendingValue = activity.numberEdit.getText().toString().trim();
        boolean isValid = OrderOnLineActivity.isValidNumber(activity.pendingValue);

        if (!isValid) {
            Toast.makeText(activity, "请输入正确的就餐人数!", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.pendingMemo = activity.memoView.getText().toString();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
        // Seconds are fixed at 59: hour 18 and minute 30 on the current day still count as future
        // until 18:30:59.
        String selectedDateTime = (new StringBuilder(String.valueOf(activity.dateText))).append(" ").append(activity.hourValue).append(":").append(activity.minuteValue).append(":").append("59").toString();
        Date currentDate = new Date();
        Date selectedDate;
        try {
            selectedDate = dateFormat.parse(selectedDateTime);
            boolean isFuture = currentDate.before(selectedDate);
            if (isFuture) {
                // The stored password, or null if none is saved, reaches the task through
                // extraInfo.
                String password = activity.memberPrefs.getString("password", null);
                activity.extraInfo = password;
                new Thread(new OnlineOrderSubmitTask(this)).start();
            } else {
                Toast.makeText(activity, "选择的时间小于当前的时间!", Toast.LENGTH_SHORT).show();
            }
        } catch (ParseException e) {
            // A date-time that cannot be parsed ends the click with no message and no submission.
            return;
        }
    }
}
