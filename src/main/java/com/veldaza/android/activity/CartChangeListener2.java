package com.veldaza.android.activity;

/**
 * Forwards any cart change to the handler so the UI updates on its thread.
 */
class CartChangeListener2 implements CartData.CartListenerHolder.CartSyncListener {
final GuigeChooseActiity activity;
 CartChangeListener2(GuigeChooseActiity guigeChooseActiity) { activity = guigeChooseActiity; }
@Override
    public void onCartChanged(final int cartpageid) {
		activity.handler.sendEmptyMessage(1002);
    }
}
