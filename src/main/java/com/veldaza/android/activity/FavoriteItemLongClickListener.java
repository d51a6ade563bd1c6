/*
 * Long-pressing a favorite asks for confirmation before deleting it. The row position is handed to
 * DeleteConfirmListener now, so the deletion later acts on the index the row had at the time of
 * the press.
 */
package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.veldaza.android.R;

class FavoriteItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final MyFavoriteActivity activity;

    FavoriteItemLongClickListener(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        new AlertDialog.Builder(activity)
                .setIcon(R.drawable.ic_detail_base)
                .setTitle("提示")
                .setMessage("确定删除此条收藏吗？")
                .setNegativeButton("确定", new DeleteConfirmListener(this, position))
                .setNeutralButton("取消", new DeleteCancelListener(this))
                .create()
                .show();

        // Returning true consumes the long press, so it does not also open the favorite.
        return true;
    }
}
