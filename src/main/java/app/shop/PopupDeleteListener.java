/*
 * When the popup exists, removes this store's goods from the local database, clears the menu's
 * cached counts and sends message 3001.
 */
package app.shop;

import android.view.View;

class PopupDeleteListener implements View.OnClickListener{

	final GoodsListFragment host;
	
	PopupDeleteListener(GoodsListFragment h){
		host = h;
	}

	@Override
	public void onClick(View v) {
		if(GoodsListFragment.popupWindow!=null){
			host.localDb.removeStoreGoods(host.storeId);
			host.sectionAdapter.clearCounts();
			host.handler.sendEmptyMessage(3001);
		}
	}
	
}
