/*
 * Click handler for an ExpandTabView tab: the old button is unchecked, the clicked button and its
 * tag index become current, and the content toggles.
 */
package com.veldaza.android.util;

import android.view.View;
import android.widget.ToggleButton;

class ExpandTabToggleListener implements View.OnClickListener {
    ExpandTabToggleListener (ExpandTabView parent) {
    	this.tabView = parent;
    }
    
    final ExpandTabView tabView;
	@Override
	public void onClick(View v) {
		ToggleButton tb = (ToggleButton) v;
		if (tabView.toggleButton != null && tabView.toggleButton != tb) {
			tabView.toggleButton.setChecked(false);
		}
		tabView.toggleButton = tb;
		tabView.currentIndex = (Integer)tabView.toggleButton.getTag();
		tabView.toggleContent();

		// A ToggleButton flips its state before onClick runs, so clicking the already checked tab
		// leaves it unchecked and no selection is reported.
		if ((tabView.tabSelectedListener != null) && (tb.isChecked())) {
			tabView.tabSelectedListener.onTabSelected(tabView.currentIndex);
		}
	}
}
