/*
 * Deletes the favorite at a given list position on the server from a background thread. It then
 * sends 4100 with that position in arg1, so the handler removes the same index from the list.
 */
package com.veldaza.android.activity;

import android.os.Message;

class DeleteFavoriteTask implements Runnable {

    final DeleteConfirmListener owner;
    private final int position;

    DeleteFavoriteTask(DeleteConfirmListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            ApiModels.Favorite favorite = (ApiModels.Favorite) owner.owner.activity.favorites.get(position);
            boolean result = owner.owner.activity.removeFavorite(favorite.favoriteId, owner.owner.activity.memberId, owner.owner.activity.password);
            // A false result sends nothing; an exception sends 4099, which shows the network-error
            // toast.
            if (result) {
                Message msg = new Message();
                msg.what = 4100;
                msg.arg1 = position;
                owner.owner.activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            owner.owner.activity.handler.sendEmptyMessage(4099);
        }
    }
}
