/*
 * StoreCartHandler attaches this to the popup pay button once the store total reaches sendPrice.
 * It opens MainActivity, checks its cart tab radio and finishes the store screen.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class StoreCartGoMainAltClickListener implements View.OnClickListener {
	final StoreCartHandler handler;

	StoreCartGoMainAltClickListener(StoreCartHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(handler.activity, MainActivity.class);
		handler.activity.startActivity(intent);
		// The static carRadio is read before the started activity runs, so an existing
		// MainActivity must already have set it.
		MainActivity.carRadio.setChecked(true);
		handler.activity.finish();

	}
}
