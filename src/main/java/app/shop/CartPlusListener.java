/*
 * Plus-button handler for CartAdapter rows. It raises the count by one when the count is below
 * both the stock figure from getStatus and the limit from getLevel; otherwise it shows a toast
 * about the purchase limit or the stock shortage.
 */
package app.shop;

import android.util.Log;
import android.view.View;

import com.veldaza.android.util.ToastUtil;

class CartPlusListener implements View.OnClickListener {

	private final GoodsItem item;
	final CartAdapter owner;
	CartPlusListener(CartAdapter owner, GoodsItem item) {
		this.owner=owner;
		this.item = item;
	}

	public void onClick(View v) {
		CartAdapter.CartViewHolder hold = (CartAdapter.CartViewHolder) v.getTag();
		// The minus button is shown before the checks run, so it appears even when the increase is
		// refused.
		hold.minusButton.setVisibility(View.VISIBLE);
		Log.e("=======", item.getStatus() + "+++" + item.getLevel());
		if (hold.count < item.getStatus()) {
			if (hold.count < item.getLevel()) {
				hold.count += 1;
				hold.countView.setText(String.valueOf(hold.count));
				// The new count is saved and reported only when a QuantityListener is set. Without
				// one, the change exists only in the holder and the count text.
				if (owner.quantityListener != null) {
					item.setMinCount(hold.count);
					owner.cartStore.saveGoods(owner.context, item);
					owner.quantityListener.onQuantityChanged(1);
				}
			} else {
				ToastUtil.showCenter(owner.context, "亲，该商品限购" + item.level + "份哦！", 1000);
			}
		} else {
			ToastUtil.showCenter(owner.context, "亲，该商品库存不够哦！", 1000);
		}
	}
}
