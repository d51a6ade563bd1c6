/*
 * Asks for confirmation before clearing the viewing history, with
 * RecentlyViewedClearConfirmListener on the negative button labelled "确定" (confirm) and
 * RecentlyViewedClearCancelListener on the neutral button labelled "取消" (cancel).
 */
package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.view.View;

class RecentlyViewedClearListener implements View.OnClickListener {
        final RecentlyViewedActivity activity;

        RecentlyViewedClearListener(RecentlyViewedActivity act) { this.activity = act; }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setTitle("清空记录").setMessage("您确定清空记录吗？")
                    .setNegativeButton("确定", new RecentlyViewedClearConfirmListener(this)).
                            setNeutralButton("取消", new RecentlyViewedClearCancelListener(this));
            dialog.create().show();
        }
    }
