/*
 * Updates the red-packet screen from background messages: 1001 dismisses the loading indicator and
 * logs the connection, 1002 shows the count of usable packets and binds a new RedPacketAdapter
 * over them, and 1003 shows that none are available. Codes with no case do nothing.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.adapter.RedPacketAdapter;

class RedPacketsHandler extends Handler {
        final RedPacketsActivity activity;

        RedPacketsHandler(RedPacketsActivity act) {
            this.activity = act;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001: {
                    activity.dismissLoading();
                    Log.e("+++++", "连接成功");
                    break;
                }
                case 1002: {
                    // The count is read from packets when the message is handled, so three packets
                    // show " 可使用红包 (3个) ".
                    activity.totalView.setText(" 可使用红包 (" + activity.packets.size() + "个) ");
                    activity.adapter = new RedPacketAdapter(activity.packets, activity);
                    activity.listView.setAdapter(activity.adapter);
                    break;
                }
                case 1003: {
                    activity.totalView.setText(" 暂无可用红包 ");
                    break;
                }
            }
        }
    }
