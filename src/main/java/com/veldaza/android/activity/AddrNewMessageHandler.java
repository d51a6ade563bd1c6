/*
 * Turns numeric message codes from the address form's background work into UI updates on the
 * handler's thread: save results, validation toasts and the location suggestion drop-down. Code 3
 * builds a fresh adapter from suggestionNames and opens the list. A pick in that list sends code
 * 31 back here after a delay. Code 6 only refreshes whatever adapter suggestionAdapter holds.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

class AddrNewMessageHandler extends Handler {

    final MyAddrNewActivity activity;

    AddrNewMessageHandler(MyAddrNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 0 carries the server's status: SUCCESS closes the screen after the toast; another
        // status, or code 1 (the request failed), keeps the form open.
        if (msg.what == 0 && "SUCCESS".equalsIgnoreCase((String) msg.obj)) {
            Toast.makeText(activity.getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else if (msg.what == 0 || msg.what == 1) {
            Toast.makeText(activity.getApplicationContext(), "保存失败，请重试", Toast.LENGTH_SHORT).show();
        } else if (msg.what == 2) {
            Toast.makeText(activity.getApplicationContext(), "请输入收货人相关信息", Toast.LENGTH_SHORT).show();
        } else if (msg.what == 3) {
            try {
                // A new adapter is made each time so the drop-down shows the current
                // suggestionNames; any exception here is only logged, and the field keeps its
                // previous adapter.
                activity.suggestionAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, activity.suggestionNames);
                activity.locationEdit.setAdapter(activity.suggestionAdapter);
                activity.locationEdit.setOnItemClickListener(new SuggestionItemClickListener(this));
                // The drop-down height is set in pixels, fixed at 450.
                activity.locationEdit.setDropDownHeight(450);
                activity.locationEdit.showDropDown();
            } catch (Exception e) {
                Log.e("==========ERROR", "" + e);
            }

        } else if (msg.what == 31) {
            // A suggestion was picked: move focus on to the detail field
            activity.locationEdit.clearFocus();
            activity.detailEdit.requestFocus();
        } else if (msg.what == 4) {
            Toast.makeText(activity, "还没有选择所在城市", Toast.LENGTH_SHORT).show();
        } else if (msg.what == 5) {
            Toast.makeText(activity, "请选择你的位置", Toast.LENGTH_SHORT).show();
        } else if (msg.what == 6) {
            activity.suggestionAdapter.notifyDataSetChanged();
        }

    }

}
