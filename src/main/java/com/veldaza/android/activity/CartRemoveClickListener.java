/*
 * Clears every cart entry for the current goods' shop from the local database and sends message
 * 3001, which closes the cart popup and resets the cart bar to empty.
 */
package com.veldaza.android.activity;

import android.view.View;

 class CartRemoveClickListener implements View.OnClickListener {
final GuigeChooseActiity activity;
 CartRemoveClickListener(GuigeChooseActiity guigeChooseActiity) { this.activity = guigeChooseActiity; }
@Override
public void onClick(View v) {
	// Acts only while the static popup instance exists; otherwise the tap does nothing.
	if (GuigeChooseActiity.popupWindow != null) {
		activity.localDbManager.removeStoreGoods(activity.goodsItem.shopId);
		activity.handler.sendEmptyMessage(3001);
	}
}
}
