/*
 * Opens ResetNickNameActivity for request code 2 and passes the account screen's memberId under
 * the "memberID" extra. The result returns to AccountSettingsActivity's onActivityResult.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class NickNameClickListener implements View.OnClickListener {
    private final AccountSettingsActivity activity;

    NickNameClickListener(AccountSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, ResetNickNameActivity.class);
        intent.putExtra("memberID", this.activity.memberId);
        this.activity.startActivityForResult(intent, 2);
    }
}
