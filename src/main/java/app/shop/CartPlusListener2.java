/*
 * Plus-button handler for GoodsSectionAdapter rows. It checks stock (status) and limit (level)
 * like the cart version, but a first add jumps from zero straight to item.weight. Each save also
 * hands the row image and its window position to the owner's listener.
 */
package app.shop;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.veldaza.android.util.ToastUtil;

class CartPlusListener2 implements View.OnClickListener {
	private final GoodsItem item;
	final GoodsSectionAdapter owner;
	CartPlusListener2(GoodsSectionAdapter owner, GoodsItem item) {
		this.owner=owner;
		this.item = item;
	}

	public void onClick(View v) {
		GoodsSectionAdapter.FoodViewHolder hold = (GoodsSectionAdapter.FoodViewHolder) v.getTag();
		if (hold.count < item.status) {
			if (hold.count < item.level) {
				// Example with weight 3: the count goes 0 to 3, then 4, then 5. The limit check
				// above uses the count from before the step.
				if (hold.count == 0) {
					hold.count = item.weight;
				} else {
					hold.count += 1;
				}
				hold.foodNum.setVisibility(View.VISIBLE);
				hold.minusButton.setVisibility(View.VISIBLE);
				hold.foodNum.setText(String.valueOf(hold.count));
				// Saving and the image callback happen only when the owner has a listener.
				// getLocationInWindow fills location with the image's x and y in window
				// coordinates.
				if (owner.listener != null) {
					item.setMinCount(hold.count);
					owner.imageLoader.saveGoods(owner.context, item);
					int[] location = new int[2];
					hold.foodImage.getLocationInWindow(location);
					Drawable drawable = hold.foodImage.getDrawable();
					owner.listener.onImageLoaded(drawable, location,
							hold.foodImage);
				}
			} else {
				ToastUtil.showCenter(owner.context, "亲，该商品限购" + item.level + "哦！",
						1000);
			}
		} else {
			ToastUtil.showCenter(owner.context, "亲，该商品库存不足哦！", 1000);
		}
	}
}
