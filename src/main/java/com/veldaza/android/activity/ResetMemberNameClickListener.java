/*
 * Save listener for the member-name screen: an empty trimmed name posts 4100, a name over 32 bytes
 * is refused with a toast, and any other name is sent by ResetMemberNameRunnable on a new thread.
 */
package com.veldaza.android.activity;

import android.view.View;
import android.widget.Toast;

class ResetMemberNameClickListener implements View.OnClickListener {
    final ResetMemberNameActivity activity;

    ResetMemberNameClickListener(ResetMemberNameActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // newName is read from the "password" preference, which may be null, and is passed to
        // updateName with the typed name.
        activity.newName = activity.prefs.getString("password", null);
        String name=activity.nameInput.getText().toString().trim();
        if (name == null||name.equals("")) {
            activity.handler.sendEmptyMessage(4100);
        } else {
            if(activity.getByteLength(name) > 32){
                Toast.makeText(activity, "输入的名字太长!", Toast.LENGTH_SHORT).show();
            } else {
                new Thread(new ResetMemberNameRunnable(this, name)).start();
            }
        }
    }
}
