/*
 * Keeps the history-address check box exclusive with the current one in the address dialog, and
 * records choosing it as pageIndex 2.
 */
package com.veldaza.android.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class HistoryCheckChangeListener implements CheckBox.OnCheckedChangeListener {
    final AddressMessageHandler handler;
	private final CheckBox hischeck;
	private final CheckBox curcheck;

	HistoryCheckChangeListener(AddressMessageHandler addressMessageHandler, CheckBox his, CheckBox cur) {
		this.handler = addressMessageHandler;
		this.hischeck = his;
		this.curcheck = cur;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		if (arg1) {
			handler.activity.pageIndex = 2;
			// Disabling the checked box stops it from being unchecked by a tap. Unchecking the
			// current box fires its own listener, which re-enables that box.
			hischeck.setEnabled(false);
			curcheck.setChecked(false);
		} else {
			hischeck.setEnabled(true);
		}
	}
}
