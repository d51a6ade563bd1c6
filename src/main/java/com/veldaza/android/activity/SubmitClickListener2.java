/*
 * Submit button handler that passes the order to the spec chooser's submitOrderTo, with the
 * activity as the argument.
 */
package com.veldaza.android.activity;

import android.view.View;

class SubmitClickListener2 implements View.OnClickListener {
	final GuigeChooseActiity activity;

	SubmitClickListener2(GuigeChooseActiity guigeChooseActiity) {
		this.activity = guigeChooseActiity;
	}

	@Override
	public void onClick(View arg0) {
		activity.submitOrderTo(activity);
	}

}
