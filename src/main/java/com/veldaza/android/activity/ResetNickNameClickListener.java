/*
 * Save listener for the nickname screen: an empty trimmed nickname posts 4100, one over 32 bytes
 * is refused with a toast, and any other is sent by ResetNickNameRunnable on a new thread.
 */
package com.veldaza.android.activity;

import android.view.View;
import android.widget.Toast;

class ResetNickNameClickListener implements View.OnClickListener {
    final ResetNickNameActivity activity;

    ResetNickNameClickListener(ResetNickNameActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        String nickName=activity.nameInput.getText().toString().trim();
        if (null == nickName || nickName.equals("")) {
            activity.handler.sendEmptyMessage(4100);
        } else {
            if(activity.getByteLength(nickName) > 32){
                Toast.makeText(activity, "输入的昵称太长!", Toast.LENGTH_SHORT).show();
            } else {
                // newNickName is read from the "password" preference just before the worker
                // starts, so the runnable passes this value along.
                activity.newNickName = activity.prefs.getString("password", null);
                new Thread(new ResetNickNameRunnable(this,nickName)).start();
            }

        }
    }
}
