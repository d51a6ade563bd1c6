/*
 * Keeps the current-address check box exclusive with the history one in the address dialog, and
 * records choosing it as pageIndex 1.
 */
package com.veldaza.android.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class CurrentCheckChangeListener implements CheckBox.OnCheckedChangeListener {
    final AddressMessageHandler handler;
	private final CheckBox curcheck;
	private final CheckBox hischeck;

	CurrentCheckChangeListener(AddressMessageHandler addressMessageHandler, CheckBox cur, CheckBox his) {
		this.handler = addressMessageHandler;
		this.curcheck = cur;
		this.hischeck = his;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		if (arg1) {
			handler.activity.pageIndex = 1;
			// Disabling the checked box stops it from being unchecked by a tap, so one option
			// always stays chosen. Unchecking the history box fires its own listener, which
			// re-enables that box.
			curcheck.setEnabled(false);
			hischeck.setChecked(false);
		} else {
			curcheck.setEnabled(true);
		}
	}
}
