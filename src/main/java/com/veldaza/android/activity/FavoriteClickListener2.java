/*
 * Favorite button handler. It reads the member id from prefs and shows a login prompt when the id
 * is "-1". Otherwise it toggles the favorite on a worker thread, choosing add or remove by the
 * shared isOpen flag that the two runnables flip.
 */
package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.view.View;

import com.veldaza.android.R;

class FavoriteClickListener2 implements View.OnClickListener{
    final MerchantDetailActivity activity;

    FavoriteClickListener2(MerchantDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // userId is refreshed on every click and stored on the activity, because
        // FavoriteAddRunnable and FavoriteRemoveRunnable read it from there.
        this.activity.userId = this.activity.prefs.getString("memberID", "-1");
        // "-1" is also the value returned when prefs has no memberID key, so a missing key shows
        // the prompt too.
        if(this.activity.userId.equals("-1")){
            new AlertDialog.Builder(this.activity).setTitle("登录提示").setIcon(R.drawable.ic_detail_base)
                    .setMessage("你还没有登录，请登录!")
                    .setNegativeButton("确定", new LoginPromptOkListener(FavoriteClickListener2.this))
                    .setNeutralButton("取消", new LoginPromptCancelListener(FavoriteClickListener2.this))
                    .create().show();
        }else{
            // isOpen true means this click adds. Each runnable flips the flag on success and
            // restores it on failure.
            if(this.activity.isOpen){
                new Thread(new FavoriteAddRunnable(FavoriteClickListener2.this)).start();
            }else{
                new Thread(new FavoriteRemoveRunnable(FavoriteClickListener2.this)).start();
            }
        }
    }
}
