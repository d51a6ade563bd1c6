/*
 * Worker that removes the merchant from favorites for the stored userId, then sets isOpen to true
 * so the next click adds. On any exception it keeps isOpen false and posts 4099 to messageHandler.
 */
package com.veldaza.android.activity;

class FavoriteRemoveRunnable implements Runnable {
    final FavoriteClickListener2 listener;

    FavoriteRemoveRunnable(FavoriteClickListener2 listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        try{
            //删除用户收藏
            this.listener.activity.removeFavorite(this.listener.activity.userId);
            listener.activity.isOpen = true;
        }catch(Exception e){
            this.listener.activity.isOpen = false;
            this.listener.activity.messageHandler.sendEmptyMessage(4099);
        }
    }
}
