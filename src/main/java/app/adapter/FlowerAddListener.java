/*
 * Handles a tap on a goods row's add button. It checks the row count against item.status and
 * item.level, sets the first count to item.weight, and adds one on later taps. When the adapter
 * has an OnFlyListener, it also saves the item and passes the image's window position to onFly.
 * Over either limit it shows a centered toast for 1000 ms instead.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.veldaza.android.util.ToastUtil;

import app.shop.GoodsItem;

class FlowerAddListener implements View.OnClickListener {
    private final GoodsItem item;
    final FlowerAdapter adapter;

    FlowerAddListener(FlowerAdapter adapter, GoodsItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        FlowerAdapter.ViewHolder holder = (FlowerAdapter.ViewHolder) view.getTag();
        // Example: with status 5, level 3 and weight 2, count 0 becomes 2, the next tap gives 3,
        // and a third tap fails the level check and shows the limit toast.
        if (holder.count < item.status) {
            if (holder.count < item.level) {// 点击+号时判断goodsqualitylevel
                // 和当前的holder.count
                if (holder.count == 0) {
                    holder.count = item.weight;

                } else {
                    holder.count++;
                }
                // Saving and the fly call both need a listener; without one the holder count still
                // rises but nothing is stored.
                if (adapter.listener != null) {
                    item.setMinCount(holder.count);
                    adapter.cart.saveGoods(adapter.context, item);
                    int[] location = new int[2];
                    holder.image.getLocationInWindow(location);
                    Drawable drawable = holder.image.getDrawable();
                    adapter.listener.onFly(drawable, location, holder.image);
                }
            } else {
                ToastUtil.showCenter(adapter.context, "亲，该商品限购" + item.getLevel()
                        + "份哦！", 1000);
            }

        } else {
            ToastUtil.showCenter(adapter.context, "亲，该商品库存不足哦", 1000);
        }

    }
}
