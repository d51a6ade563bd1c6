/*
 * Favorite button handler: a memberId of "-1" marks a user who is not logged in and gets a login
 * prompt dialog; any other id toggles the favorite state on a new background thread.
 */
package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.view.View;

import com.veldaza.android.R;

class EgouDetailFavoriteClickListener implements View.OnClickListener {

    final EgouDetailActivity activity;

    EgouDetailFavoriteClickListener(EgouDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // memberId must be non-null here, since equals is called on it.
        if (activity.memberId.equals("-1")) {
            new AlertDialog.Builder(activity).setTitle("登录提示").setIcon(R.drawable.ic_detail_base)
                    .setMessage("你还没有登录，请登录!")
                    .setNegativeButton("确定", new LoginPromptPositiveListener(this))
                    .setNeutralButton("取消", new LoginPromptNeutralListener(this)).create()
                    .show();
        } else {
            // The toggle runs off the UI thread, so the click returns at once and the result
            // arrives later through handler messages.
            new Thread(new FavoriteToggleRunnable(this)).start();
        }
    }
}
