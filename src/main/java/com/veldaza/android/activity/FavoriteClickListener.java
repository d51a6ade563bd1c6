/*
 * On any click, this opens the cart popup by calling showCartPopup, passing the activity itself as
 * the argument.
 */
package com.veldaza.android.activity;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {
	final FlowerDetailActivity activity;

	FavoriteClickListener(FlowerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.showCartPopup(activity);
	}
}
