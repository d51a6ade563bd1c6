/*
 * Click listener that closes the popup of the ExpandTabView it was built with.
 */
package com.veldaza.android.util;

import android.view.View;

class ExpandTabDismissListener implements View.OnClickListener {
    ExpandTabDismissListener (ExpandTabView parent) {
    	this.tabView = parent;
    }
    
    final ExpandTabView tabView;
    @Override
    public void onClick(View v) {
        tabView.dismissPopup();
    }
}
