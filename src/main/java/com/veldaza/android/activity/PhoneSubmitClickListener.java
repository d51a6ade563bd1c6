/*
 * Submit button of the address form: a phone number that passes isValidMobile starts SubmitTask;
 * any other input gets a toast, and nothing is sent.
 */
package com.veldaza.android.activity;

import android.view.View;
import android.widget.Toast;

class PhoneSubmitClickListener implements View.OnClickListener {

    final MyAddrNewActivity activity;

    PhoneSubmitClickListener(MyAddrNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isValidMobile(activity.phoneEdit.getText().toString())) {
            activity.new SubmitTask().execute(new Void[0]);
        } else {
            Toast.makeText(activity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        }
    }
}
