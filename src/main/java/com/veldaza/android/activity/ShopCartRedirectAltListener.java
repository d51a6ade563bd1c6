/*
 * Checkout from the popup cart bar: starts MainActivity, checks its static cart radio button and
 * finishes the spec chooser. This relies on carRadio having already been set, because the new
 * activity isn't created yet when that line runs.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class ShopCartRedirectAltListener implements View.OnClickListener {

	final GuigeChooseHandler handler;

	ShopCartRedirectAltListener(GuigeChooseHandler guigeChooseHandler) {
		this.handler = guigeChooseHandler;
	}

	@Override
	public void onClick(View v) {
		Intent shopIntent=new Intent(handler.activity, MainActivity.class);
		handler.activity.startActivity(shopIntent);
		MainActivity.carRadio.setChecked(true);
		handler.activity.finish();
	}
}
