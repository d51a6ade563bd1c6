/*
 * Forwards quantity changes from the cart adapter to the spec chooser's handler as message 1002,
 * which reloads the item count and cart totals.
 */
package com.veldaza.android.activity;

import app.shop.CartAdapter;

class CartChangeListener2 implements CartAdapter.QuantityListener {
final GuigeChooseActiity activity;
 CartChangeListener2(GuigeChooseActiity guigeChooseActiity) { activity = guigeChooseActiity; }
@Override
    public void onQuantityChanged(final int cartpageid) {
		activity.handler.sendEmptyMessage(1002);
    }
}
