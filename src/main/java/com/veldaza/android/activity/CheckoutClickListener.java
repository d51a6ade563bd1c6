package com.veldaza.android.activity;

import android.view.View;

class CheckoutClickListener implements View.OnClickListener {
    final EGouActivity owner;

    CheckoutClickListener(EGouActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (EGouActivity.cartPopup == null) return;
        owner.topBarHelper.clearCart(owner.shopId);
        for (ImageLoader.ImageLoadTask holder : owner.categoryAdapters) {
            holder.refresh();
        }
        owner.handler.sendEmptyMessage(3001);
    }
}
