/*
 * Confirm button of the delete-one-favorite dialog: it closes the dialog and starts
 * DeleteFavoriteTask on a new thread with the list position captured at the long press.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final FavoriteItemLongClickListener owner;
    private final int position;

    DeleteConfirmListener(FavoriteItemLongClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new Thread(new DeleteFavoriteTask(this, this.position)).start();
    }
}
