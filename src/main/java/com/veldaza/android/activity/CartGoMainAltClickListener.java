/*
 * FlowerDetailHandler attaches this to the popup pay button once the cart total reaches the
 * threshold. It opens MainActivity, checks the cart tab radio and finishes the detail screen.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class CartGoMainAltClickListener implements
		View.OnClickListener {
	final FlowerDetailHandler handler;

	CartGoMainAltClickListener(FlowerDetailHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(handler.activity, MainActivity.class);
		handler.activity.startActivity(intent);
		// carRadio is static and is read right away, before the started activity runs, so an
		// existing MainActivity must already have set it.
		MainActivity.carRadio.setChecked(true);
		handler.activity.finish();
	}
}
