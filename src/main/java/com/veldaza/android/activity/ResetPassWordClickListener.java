/*
 * Validates the password-change form and asks for confirmation. The three trimmed inputs are
 * checked in order and the first failure shows a toast. If all checks pass, a dialog offers
 * ResetPassWordConfirmListener, which carries the old and new passwords, and
 * ResetPassWordCancelListener.
 */
package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.veldaza.android.R;

class ResetPassWordClickListener implements View.OnClickListener {
    final ResetPassWordActivity activity;

    ResetPassWordClickListener(ResetPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        String password1 = activity.originPasswordInput.getText().toString().trim();
        String password2 = activity.newPasswordInput.getText().toString().trim();
        String password3 = activity.confirmPasswordInput.getText().toString().trim();
        // Checks run as old empty, new empty, new versus confirm, then length; for example, new
        // "abc" with confirm "abcd" reports the mismatch before the length problem.
        if (password1.equals("")) {
            Toast.makeText(activity, "初始密码不能为空!",
                    Toast.LENGTH_SHORT).show();
        } else if (password2.equals("")) {
            Toast.makeText(activity, "新密码不能为空!", Toast.LENGTH_SHORT)
                    .show();
        } else if (!password2.equals(password3)) {
            Toast.makeText(activity, "两次输入的密码不一致!", Toast.LENGTH_SHORT)
                    .show();
        } else if (!activity.isLengthValid(password1) || !activity.isLengthValid(password2) || !activity.isLengthValid(password3)) {
            Toast.makeText(activity, "密码长度为6-16位!", Toast.LENGTH_SHORT)
                    .show();
        } else {
            // The confirm handler sits on the negative button labelled "确定" and cancel on the
            // neutral button; only confirm starts the request.
            new AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setIcon(R.drawable.ic_detail_base)
                    .setMessage("你确定修改吗？")
                    .setNegativeButton("确定",
                            new ResetPassWordConfirmListener(this,password1, password2))
                    .setNeutralButton("取消",
                            new ResetPassWordCancelListener(this)).create().show();

        }

    }
}
