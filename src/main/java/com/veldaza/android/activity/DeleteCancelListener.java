/*
 * Cancel button of the delete-one-favorite dialog: it only dismisses the dialog, so the favorite
 * stays.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

    final FavoriteItemLongClickListener owner;

    DeleteCancelListener(FavoriteItemLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
