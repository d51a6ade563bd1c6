/*
 * On a cart quantity change, drops the menu's cached counts and sends message 1002.
 */
package app.shop;

class PopupItemListener implements CartAdapter.QuantityListener{

	final GoodsListFragment host;
	
	PopupItemListener(GoodsListFragment h){
		host = h;
	}
	
	@Override
	public void onQuantityChanged(int totalCount){
		host.sectionAdapter.clearCounts();
		host.handler.sendEmptyMessage(1002);
	}
	
}
