package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens nickname editing for the current member; request code 2 lets the settings screen know the
 * result came from here.
 */
class NickNameClickListener implements View.OnClickListener {
    private final AccountSettingsActivity activity;

    NickNameClickListener(AccountSettingsActivity paramAccountSettingsActivity) {
        this.activity = paramAccountSettingsActivity;
    }

    @Override
    public void onClick(View v) {
        Intent localIntent = new Intent(this.activity, ResetNickNameActivity.class);
        localIntent.putExtra("memberID", this.activity.memberId);
        this.activity.startActivityForResult(localIntent, 2);
    }
}
