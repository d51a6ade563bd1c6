package com.veldaza.android.activity;

/**
 * Sends the current isCollected value so the request toggles it. On failure it posts 36865, which
 * EgouDetailHandler's switch has no case for.
 */
class FavoriteToggleRunnable implements Runnable {

    final EgouDetailFavoriteClickListener owner;

    FavoriteToggleRunnable(EgouDetailFavoriteClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            owner.activity.toggleCollect(owner.activity.isCollected);
        } catch (Exception e) {
            owner.activity.handler.sendEmptyMessage(36865);
        }
    }
}
