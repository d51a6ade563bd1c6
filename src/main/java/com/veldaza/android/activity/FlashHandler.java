/*
 * Drives the splash screen's startup sequence on the main thread. Message 1 starts a version check
 * on a worker thread, and message 4 shows the update dialog. Message 2 chooses between the
 * function-help screen, MainActivity, or an automatic login with stored credentials. Messages 3
 * and 9 both end at MainActivity, 9 after wiping the saved login data, and
 * FlashUpdateCheckRunnable posts 2 after 500 ms when its check throws.
 */
package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import app.util.StringUtils;

class FlashHandler extends Handler {

    final FlashActivity activity;

    FlashHandler(FlashActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        if (message.what == 1) {
            new Thread(new FlashUpdateCheckRunnable(this)).start();
        } else if (message.what == 2) {
            // isFirst defaults to true, so when no flag has been stored the user always goes to
            // FunctionHelpActivity.
            activity.canProceed = activity.functionHelpPrefs.getBoolean("isFirst", true);
            if (activity.canProceed) {
                activity.startActivity(new Intent(activity.getBaseContext(), FunctionHelpActivity.class));
                activity.finish();
            } else {
                activity.loginPrefs = activity.getSharedPreferences("memberID", android.content.Context.MODE_PRIVATE);
                String account = activity.loginPrefs.getString("loginacount", "");
                String password = activity.loginPrefs.getString("password", "");
                String pushToken = activity.loginPrefs.getString("PushToken", "");

                // Auto-login is skipped only when both account and password are empty; if just one
                // is stored, login is still attempted.
                if (StringUtils.isEmpty(account) && StringUtils.isEmpty(password)) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                } else {
                    new Thread(new FlashLoginRunnable(this, account, password, pushToken)).start();
                }
            }
        } else if (message.what == 3) {
            activity.startActivity(new Intent(activity.getBaseContext(), MainActivity.class));
            activity.finish();
        } else if (message.what == 4) {
            // setCancelable(false) means the dialog can only be left through its two buttons:
            // download opens the URL, cancel finishes the splash activity.
            new AlertDialog.Builder(activity).setTitle("新版本提示").setCancelable(false).setIcon(android.R.drawable.ic_dialog_alert).setMessage("发现最新版本：" + activity.appVersion.versionName + "\n" + activity.appVersion.updateMessage).setPositiveButton("下载", new UpdateDownloadClickListener(this)).setNeutralButton("取消", new UpdateCancelClickListener(this)).create().show();
        } else if (message.what == 9) {
            SharedPreferences.Editor editor = activity.loginPrefs.edit();
            editor.clear();
            editor.commit();
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
