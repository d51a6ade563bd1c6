package com.veldaza.android.activity;

class CartUpdateListener implements CartData.CartListenerHolder.CartSyncListener {
    final EGouActivity owner;

    CartUpdateListener(EGouActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCartChanged(int count) {
        for (ImageLoader.ImageLoadTask holder : owner.categoryAdapters) {
            holder.refresh();
        }
        owner.handler.sendEmptyMessage(1002);
    }
}
