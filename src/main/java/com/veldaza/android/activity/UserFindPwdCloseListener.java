/*
 * Click listener that finishes the find-password screen.
 */
package com.veldaza.android.activity;

import android.view.View;

class UserFindPwdCloseListener implements View.OnClickListener {
    final UserFindPwdActivity activity;

    UserFindPwdCloseListener(UserFindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
