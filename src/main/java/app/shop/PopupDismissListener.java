/*
 * Restores the host window to full opacity once the popup is dismissed.
 */
package app.shop;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener{

	final GoodsListFragment host;
	
	PopupDismissListener(GoodsListFragment h){
		host = h;
	}
	
	@Override
	public void onDismiss() {
		host.setWindowAlpha(1f);
	}
	
}
