/*
 * Validates the feedback form on the UI thread and sends it only once every check passes.
 */
package com.veldaza.android.activity;

import android.view.View;
import android.widget.Toast;

import app.util.StringUtils;

class MyYjfkSubmitListener implements View.OnClickListener {
    final MyYjfkActivity owner;

    MyYjfkSubmitListener(MyYjfkActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String msg = this.owner.contentEdit.getText().toString().trim();
        String phone = this.owner.phoneEdit.getText().toString().trim();
        // The checks run in order and stop at the first failure: empty text, fewer than 5
        // characters, missing phone, then isValidPhone. Example: "abcd" trims to length 4 and is
        // rejected before the phone is looked at.
        if(StringUtils.isEmpty(msg)) {
            Toast.makeText(this.owner, "您还没有填写内容", Toast.LENGTH_SHORT).show();
        } else if(msg.length() < 5) {
            Toast.makeText(this.owner, "请填写不少于5个字", Toast.LENGTH_SHORT).show();
        } else if(phone == null || phone.equals("")) {
            Toast.makeText(this.owner, "请填入您手机号", Toast.LENGTH_SHORT).show();
        } else if(!this.owner.isValidPhone(phone)) {
            Toast.makeText(this.owner, "请填入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            // Only a fully valid form reaches here, and the trimmed values go to the background
            // task.
            Thread thread = new Thread(new MyYjfkSubmitTask(this, phone, msg));
            thread.start();
        }
    }
}
