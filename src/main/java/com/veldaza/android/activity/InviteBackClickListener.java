/*
 * Finishes InviteActivity when the bound view is clicked, closing the invite screen.
 */
package com.veldaza.android.activity;

import android.view.View;

class InviteBackClickListener implements View.OnClickListener {

	public void onClick(View v) {
		activity.finish();
	}

	InviteBackClickListener(InviteActivity activity) {
		this.activity = activity;
	}

	final InviteActivity activity;
}
