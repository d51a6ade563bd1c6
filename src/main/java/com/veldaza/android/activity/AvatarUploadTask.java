/*
 * Uploads the file at the activity's avatarPath to the member head-image endpoint off the UI
 * thread; any failure is only printed, and nothing is reported back.
 */
package com.veldaza.android.activity;

import java.io.File;

class AvatarUploadTask implements Runnable {

    final AccountSettingsActivity activity;

    AvatarUploadTask(AccountSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.uploadFile(new File(activity.avatarPath), "http://api.takeout.example:5678/member!uploadMemberHead.do");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
