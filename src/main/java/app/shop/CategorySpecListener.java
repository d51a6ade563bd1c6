/*
 * Forwards cart changes from a GoodsAdapter2 built on a category tap to the fragment's applyGoods.
 * It tags them with mode 1 and passes every other argument unchanged.
 */
package app.shop;

import android.graphics.drawable.Drawable;

import java.util.List;

import app.adapter.GoodsAdapter2;

class CategorySpecListener
implements GoodsAdapter2.OnCartChangeListener
{
    final CategoryItemClickListener listener;

    CategorySpecListener(final CategoryItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCartChanged(final List items, final List skuKeys, final int quantity, final double price, final Drawable icon, final int[] startLocation) {
        this.listener.handler.popup.applyGoods(1, items, skuKeys, quantity, price, icon, startLocation);
    }
}
