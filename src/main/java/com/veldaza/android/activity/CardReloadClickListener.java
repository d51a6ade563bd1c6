/*
 * Retry click: shows the loading dialog and puts a loading label on loadMoreText, then calls
 * startBackgroundLoad.
 */
package com.veldaza.android.activity;

import android.view.View;

class CardReloadClickListener implements View.OnClickListener {

	final CardActivity activity;

	CardReloadClickListener(CardActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.showLoading();
		this.activity.loadMoreText.setText("正在载入...");
		this.activity.startBackgroundLoad();
	}
}
