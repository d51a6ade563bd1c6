/*
 * When its PopupWindow is dismissed, this sets the detail activity's window alpha back to 1.0, so
 * the screen is fully opaque again.
 */
package com.veldaza.android.activity;

import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {
	final FlowerDetailActivity activity;

	PopupDismissListener2(FlowerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.setWindowAlpha(1.0f);
	}
}
