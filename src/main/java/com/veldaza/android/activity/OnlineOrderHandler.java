/*
 * Receives the submission results that OnlineOrderSubmitTask posts. Each message first re-enables
 * orderButton. Code 4097 opens InviteActivity with the adjusted invite text and the order number,
 * then finishes. Code 4098 shows errorMessage in a toast. Code 4099 shows the same toast, clears
 * the "memberID" preferences, calls finishAllActivities and opens LoginActivity.
 */
package com.veldaza.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.veldaza.android.util.ExitLoginApplication;

class OnlineOrderHandler extends Handler {
    final OrderOnLineActivity activity;

    OnlineOrderHandler(OrderOnLineActivity orderonlineactivity) {
        super();
        activity = orderonlineactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // This runs for every message code, unknown ones included, so the button is usable again
        // after any reply.
        activity.orderButton.setClickable(true);
        if (message.what == 4097) {
            Intent intent = new Intent(activity, InviteActivity.class);
            // For merchantType 2 or 3, "就餐" in the invite text becomes "欢唱" or "小聚"; other types
            // keep the text as is. inviteSms must be non-null here.
            if (activity.merchantType == 2) {
                activity.orderInfo.inviteSms = activity.orderInfo.inviteSms.replace("就餐", "欢唱");
            } else if (activity.merchantType == 3) {
                activity.orderInfo.inviteSms = activity.orderInfo.inviteSms.replace("就餐", "小聚");
            }
            intent.putExtra("inviteSMS", activity.orderInfo.inviteSms);
            intent.putExtra("orderNO", activity.orderInfo.orderNo);
            activity.startActivity(intent);
            activity.finish();
        } else if (message.what == 4098) {
            Toast.makeText(activity, activity.errorMessage, Toast.LENGTH_SHORT).show();
        } else if (message.what == 4099) {
            Toast.makeText(activity, activity.errorMessage, Toast.LENGTH_SHORT).show();
            SharedPreferences logoutPrefs = activity.getSharedPreferences("memberID", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = logoutPrefs.edit();
            editor.clear();
            editor.commit();
            ExitLoginApplication.getInstance().finishAllActivities();
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 1);
        }
    }
}
