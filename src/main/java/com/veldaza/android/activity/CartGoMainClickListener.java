/*
 * FlowerDetailHandler attaches this to the bottom-bar pay button once the total reaches the
 * threshold. It opens MainActivity on its cart tab and finishes the detail screen.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class CartGoMainClickListener implements View.OnClickListener {
	final FlowerDetailHandler handler;

	CartGoMainClickListener(FlowerDetailHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(handler.activity, MainActivity.class);
		handler.activity.startActivity(intent);
		// finish runs after startActivity, so the detail screen is not left on the back stack
		// behind MainActivity.
		MainActivity.carRadio.setChecked(true);
		handler.activity.finish();
	}
}
