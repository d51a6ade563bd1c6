/*
 * Handles a tap on a favorite row's delete button by starting the host's cancel task with this
 * row's position and the goods held in the button's tag.
 */
package app.shop;

import android.view.View;

import address.Goods;

class CancelClickListener implements View.OnClickListener{

	private final int position;
	final GoodsFragment.FavoriteGoodsAdapter adapter;
	
	CancelClickListener(GoodsFragment.FavoriteGoodsAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {

		Goods g = (Goods) v.getTag();

		try {//位置、对象
			adapter.host.new CancelCollectTask(position, g).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
