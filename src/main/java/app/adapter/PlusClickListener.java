/*
 * Handles a tap on a cart row's plus button. It first shows the minus button, then raises the row
 * count by one, or shows a short toast with the order limit once the count has reached
 * item.maxCount.
 */
package app.adapter;

import android.view.View;
import android.widget.Toast;

import app.shop.GoodsItem;

class PlusClickListener implements View.OnClickListener {
    private final GoodsItem item;
    final CartItemAdapter adapter;

    PlusClickListener(CartItemAdapter adapter, GoodsItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        CartItemAdapter.ViewHolder holder = (CartItemAdapter.ViewHolder) view.getTag();
        holder.minusButton.setVisibility(View.VISIBLE);
        // Example: with maxCount 3, count 3 shows the toast and count 2 becomes 3.
        if (holder.count >= item.maxCount) {
            Toast.makeText(adapter.context, "该产品每次最多订购" + item.getCount()
                    + "份", Toast.LENGTH_SHORT).show();
        } else {
            holder.count++;
            holder.num.setText(String.valueOf(holder.count));
            // Saving and reporting op 1 happen only with a listener set; without one, only the
            // shown number rises.
            if (adapter.listener != null) {
                item.setMinCount(holder.count);
                adapter.cart.saveGoods(adapter.context, item);
                adapter.listener.onCountChanged(1);
            }
        }
    }
}
