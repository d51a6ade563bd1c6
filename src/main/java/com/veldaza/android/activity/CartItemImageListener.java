/*
 * Bridges GoodsCartAdapter's add animation to the activity. It passes the drawable, start location
 * and row holder to updateCart, then posts 8198, whose handling empties animLayer and clears
 * isAnimating.
 */
package com.veldaza.android.activity;

import android.graphics.drawable.Drawable;

import app.adapter.GoodsCartAdapter;

class CartItemImageListener implements GoodsCartAdapter.AddAnimationListener {

    private final MerchantDetailHandler handler;

    CartItemImageListener(MerchantDetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public void startFlyAnimation(Drawable drawable, int[] startLocation, GoodsCartAdapter.GoodsViewHolder viewHolder) {
        this.handler.activity.updateCart(drawable, startLocation, viewHolder);
        this.handler.activity.messageHandler.sendEmptyMessage(8198);
    }
}
