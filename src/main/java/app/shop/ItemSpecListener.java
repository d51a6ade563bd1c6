/*
 * Forwards cart changes reported by a CartAdapter to the fragment's applyGoods with mode 2,
 * passing every other argument unchanged. The two GoodsAdapter2 forwarders use mode 1.
 */
package app.shop;

import android.graphics.drawable.Drawable;

import java.util.List;

import app.adapter.CartAdapter;

class ItemSpecListener
implements CartAdapter.CartChangeListener
{
    final ShopGoodsFragment popup;

    ItemSpecListener(final ShopGoodsFragment popup) {
        this.popup = popup;
    }

    @Override
    public void onCartChanged(final List items, final List skuKeys, final int quantity, final double price, final Drawable icon, final int[] startLocation) {
        this.popup.applyGoods(2, items, skuKeys, quantity, price, icon, startLocation);
    }
}
