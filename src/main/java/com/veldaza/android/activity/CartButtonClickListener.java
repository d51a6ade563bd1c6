/*
 * Opens the cart popup from the spec chooser.
 */
package com.veldaza.android.activity;

import android.view.View;

/**
 * Cart button of the spec chooser; shows the cart popup.
 */
class CartButtonClickListener implements View.OnClickListener {

	final GuigeChooseActiity activity;

	CartButtonClickListener(GuigeChooseActiity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The same activity is passed as both arguments of the static helper.
		GuigeChooseActiity.openCartPopup(activity, activity);
	}
}
