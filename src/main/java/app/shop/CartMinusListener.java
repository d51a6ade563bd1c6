/*
 * Handles the minus button of a CartAdapter row. It lowers the holder's count and saves it through
 * the adapter's cartStore, or it removes the item from both the cart list and the store once the
 * count reaches zero.
 */
package app.shop;

import android.view.View;

class CartMinusListener implements View.OnClickListener {

	private final GoodsItem item;
	private final int position;
	final CartAdapter owner;
	CartMinusListener(CartAdapter owner, GoodsItem item, int position) {
		this.owner=owner;
		this.item = item;
		this.position = position;
	}

	public void onClick(View v) {
		CartAdapter.CartViewHolder hold = (CartAdapter.CartViewHolder) v.getTag();
		if (hold.count > 0) {
			// A count that falls below weight snaps to zero. With weight 3: a count of 5 becomes 4
			// and is saved; 3 becomes 2, then 0, and the item is removed; 2 skips the decrement
			// and the listener call and goes straight to 0.
			if (hold.count >= item.weight) {
				hold.count -= 1;
				if (owner.quantityListener != null) {
					owner.quantityListener.onQuantityChanged(0);
				}
				hold.countView.setText(String.valueOf(hold.count));
			}
			if (hold.count < item.weight) {
				hold.count = 0;
			}
			item.setMinCount(hold.count);
			if (hold.count == 0) {
				// Removes the item itself and refreshes the list so later rows rebind with current
				// positions.
				owner.items.remove(item);
				owner.cartStore.removeGoods(owner.type, item.goodsId);
				hold.minusButton.setVisibility(View.INVISIBLE);
				owner.notifyDataSetChanged();
			} else {
				hold.minusButton.setVisibility(View.VISIBLE);
				item.setMinCount(hold.count);
				owner.cartStore.saveGoods(owner.context, item);

			}
		}
	}
}
