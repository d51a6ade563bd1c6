/*
 * A view click listener that closes the Dialog passed to its constructor. The activity reference
 * is stored, but a click only dismisses that dialog.
 */
package com.veldaza.android.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener2 implements View.OnClickListener {
	final FlowerDetailActivity activity;
	private final Dialog dialog;

	DialogDismissClickListener2(FlowerDetailActivity activity,
			Dialog dlg) {
		this.activity = activity;
		this.dialog = dlg;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
