/*
 * Starts a CancelCollectTask for the shop and row position captured when FavoriteShopAdapter bound
 * the delete button.
 */
package app.adapter;

import android.view.View;

import app.model.StoreDetail;

class DeleteClickListener implements View.OnClickListener {
	final FavoriteShopAdapter adapter;
	private final int position;
	private final StoreDetail shop;

	DeleteClickListener(FavoriteShopAdapter favoriteShopAdapter, int pos, StoreDetail sd) {
		adapter = favoriteShopAdapter;
		position = pos;
		shop = sd;
	}

	@Override
	public void onClick(View v) {
		try {
			// The empty String array matches the String[] cast in doInBackground.
			adapter.new CancelCollectTask(position, shop).execute(new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
