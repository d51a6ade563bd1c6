/*
 * Worker that adds the merchant to favorites for the userId set by FavoriteClickListener2. On
 * success it sets isOpen to false, so the next click removes instead.
 */
package com.veldaza.android.activity;

/**
 * 点击用户收藏行为事件
 */
class FavoriteAddRunnable implements Runnable{
    final FavoriteClickListener2 listener;
    FavoriteAddRunnable(FavoriteClickListener2 listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        try{
            //添加用户收藏
            this.listener.activity.addFavorite(this.listener.activity.userId);
            listener.activity.isOpen = false;
        }catch(Exception e){
            // Restores isOpen to true so a retry adds again, and posts 4099 to messageHandler.
            this.listener.activity.isOpen = true;
            this.listener.activity.messageHandler.sendEmptyMessage(4099);
        }
    }
}
