/*
 * Forwards cart changes from a GoodsAdapter2 to the fragment's applyGoods with mode 1, the same
 * mode CategorySpecListener uses, passing the other arguments unchanged.
 */
package app.shop;

import android.graphics.drawable.Drawable;

import java.util.List;

import app.adapter.GoodsAdapter2;

class ShopCartSpecListener
implements GoodsAdapter2.OnCartChangeListener
{
    final ShopGoodsFragment popup;

    ShopCartSpecListener(final ShopGoodsFragment popup) {
        this.popup = popup;
    }

    @Override
    public void onCartChanged(final List items, final List skuKeys, final int quantity, final double price, final Drawable icon, final int[] startLocation) {
        this.popup.applyGoods(1, items, skuKeys, quantity, price, icon, startLocation);
    }
}
