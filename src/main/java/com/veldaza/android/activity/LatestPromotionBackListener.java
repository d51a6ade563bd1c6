/*
 * Finishes LatestPromotionActivity when the bound view is clicked, leaving the promotion list
 * screen.
 */
package com.veldaza.android.activity;

import android.view.View;

class LatestPromotionBackListener implements View.OnClickListener {

	public void onClick(View v) {
		activity.finish();
	}
	
	LatestPromotionBackListener(LatestPromotionActivity activity) {
		this.activity = activity;
	}

	final LatestPromotionActivity activity;
}
