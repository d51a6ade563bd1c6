/*
 * Handles the plus button of a cart row: it raises the count kept in the row's holder and, when
 * the adapter has a quantity listener, saves the item with that count and hands the row image and
 * its window position to the listener for the add animation.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.shop.GoodsItem;

// 加号按钮点击的时候处理的监听器。
class CleanAddClickListener implements View.OnClickListener
{
    final CleanCartAdapter adapter;
    private final GoodsItem item;

    CleanAddClickListener(CleanCartAdapter adapter, GoodsItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        // The adapter stores the holder as the button's tag, so the tag gives this row's current
        // count and image.
        CleanCartAdapter.CleanHolder ho = (CleanCartAdapter.CleanHolder) v.getTag();
        ho.count++;
        if (adapter.quantityListener != null)
        {
            item.setMinCount(ho.count);
            // The new count is written to the local store, so the next bind of any row of this
            // shop reads it back.
            adapter.cartStore.saveGoods(adapter.context, item);

            int[] location = new int[2];
            ho.image.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标（图片的）
            Drawable drawable = ho.image.getDrawable(); // 图片的值。

            adapter.quantityListener.animateAdd(drawable, location, ho.image);
        }
    }
}
