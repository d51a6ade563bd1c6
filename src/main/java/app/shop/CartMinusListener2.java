/*
 * Minus-button handler for GoodsSectionAdapter rows. It keeps the weight rule of the cart minus
 * handler, but it updates the foodNum badge and writes through the adapter's imageLoader, with
 * shopId as the store key.
 */
package app.shop;

import android.view.View;

class CartMinusListener2 implements View.OnClickListener {
	private final GoodsItem item;
	final GoodsSectionAdapter owner;
	CartMinusListener2(GoodsSectionAdapter owner, GoodsItem item) {
		this.owner=owner;
		this.item = item;
	}

	public void onClick(View v) {
		GoodsSectionAdapter.FoodViewHolder hold = (GoodsSectionAdapter.FoodViewHolder) v.getTag();
		if (hold.count > 0) {
			// The owner's listener is called, with three nulls, only when a decrement happens. For
			// example, with weight 2 a count of 1 goes straight to 0 and no call is made.
			if (hold.count >= item.weight) {
				hold.count -= 1;
				if (owner.listener != null) {
					owner.listener.onImageLoaded(null, null, null);
				}
			}
			if (hold.count < item.weight) {
				hold.count = 0;
				hold.foodNum.setVisibility(View.INVISIBLE);
				hold.minusButton.setVisibility(View.INVISIBLE);
			}
			hold.foodNum.setText(String.valueOf(hold.count));
			// At zero the views become GONE, which overrides the INVISIBLE set just above, and the
			// goods entry is removed for this shop.
			if (hold.count == 0) {
				owner.imageLoader.removeGoods(owner.shopId, item.goodsId);
				hold.minusButton.setVisibility(View.GONE);
				hold.foodNum.setVisibility(View.GONE);
			} else {
				hold.foodNum.setVisibility(View.VISIBLE);
				hold.minusButton.setVisibility(View.VISIBLE);
				item.setMinCount(hold.count);
				owner.imageLoader.saveGoods(owner.context, item);
			}
		}
	}
}
