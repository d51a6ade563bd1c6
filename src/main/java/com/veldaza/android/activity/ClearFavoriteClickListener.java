/*
 * Asks the user to confirm clearing every favorite of MyFavoriteActivity. The neutral button
 * cancels and the negative button confirms; both listeners get this object and reach the activity
 * through it.
 */
package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.view.View;

import com.veldaza.android.R;

class ClearFavoriteClickListener implements View.OnClickListener {

    final MyFavoriteActivity activity;

    ClearFavoriteClickListener(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity).setTitle("提示")
                .setIcon(R.drawable.ic_detail_base)
                .setMessage("确定清空收藏？")
                .setNeutralButton("取消", new ClearCancelListener(this))
                .setNegativeButton("确定", new ClearConfirmListener(this)).create().show();
    }
}
