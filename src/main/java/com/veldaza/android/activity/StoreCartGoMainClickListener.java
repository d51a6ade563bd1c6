/*
 * StoreCartHandler attaches this to the bottom-bar pay button once the total reaches sendPrice. It
 * opens MainActivity on its cart tab and finishes FlowerStoreAct.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class StoreCartGoMainClickListener implements View.OnClickListener {
	final StoreCartHandler handler;

	StoreCartGoMainClickListener(StoreCartHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(handler.activity, MainActivity.class);
		handler.activity.startActivity(intent);
		MainActivity.carRadio.setChecked(true);
		// Because finish follows startActivity, the store screen is not kept on the back stack.
		handler.activity.finish();

	}
}
