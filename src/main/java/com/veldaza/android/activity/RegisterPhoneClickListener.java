/*
 * Phone-entry listener: it stores the typed phone on the activity, shows a toast when it is empty
 * or fails isValidPhone, and otherwise starts the async registration check.
 */
package com.veldaza.android.activity;

import android.view.View;
import android.widget.Toast;

class RegisterPhoneClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterPhoneClickListener(RegisterActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // phone is stored before validation, so the later async check reads this exact value.
        activity.phone = activity.phoneInput.getText().toString();
        if (activity.phone.equals("")) {
            Toast.makeText(activity,
                    "请输入手机号",
                    Toast.LENGTH_SHORT).show();
        } else if (activity.isValidPhone(activity.phone)) {
            activity.checkPhoneAsync();
        } else {
            Toast.makeText(activity,
                    "请输入正确的手机号",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
