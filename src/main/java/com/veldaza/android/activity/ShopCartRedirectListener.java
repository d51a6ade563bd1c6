/*
 * Checkout from the page's pay button: opens MainActivity with its cart radio checked and finishes
 * the chooser. carRadio must already exist, since startActivity returns before the new activity is
 * built.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class ShopCartRedirectListener  implements View.OnClickListener {
final GuigeChooseHandler handler;
 ShopCartRedirectListener(GuigeChooseHandler guigeChooseHandler) {
    this.handler = guigeChooseHandler;
}

@Override
public void onClick(View v) {
    // 点击去结算
	Intent shopIntent=new Intent(handler.activity, MainActivity.class);
	handler.activity.startActivity(shopIntent);
	MainActivity.carRadio.setChecked(true);
	handler.activity.finish();
}
}
