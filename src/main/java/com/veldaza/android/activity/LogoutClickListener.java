/*
 * Asks the user to confirm logging out of MyInfoActivity; the negative button confirms and the
 * neutral one cancels, and both reach the activity through this listener.
 */
package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.view.View;

import com.veldaza.android.R;

class LogoutClickListener implements View.OnClickListener {

    final MyInfoActivity activity;

    LogoutClickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setIcon(R.drawable.ic_detail_base)
                .setMessage("你确定退出登录吗？")
                .setNegativeButton("确定", new LogoutConfirmListener(this))
                .setNeutralButton("取消", new LogoutCancelListener(this))
                .create().show();
    }
}
