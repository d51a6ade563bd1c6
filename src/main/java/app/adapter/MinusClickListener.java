/*
 * Handles a tap on a cart row's minus button. It lowers the row count by one, reports op 0 to the
 * adapter's listener and updates the shown number. When the count reaches zero, it removes the
 * item from the adapter list and from cart storage under the adapter's mode; otherwise it saves
 * the new count into the item. A count already at zero makes the tap do nothing.
 */
package app.adapter;

import android.view.View;

import app.shop.GoodsItem;

class MinusClickListener implements View.OnClickListener {
    private final GoodsItem item;
    private final int position;
    final CartItemAdapter adapter;

    MinusClickListener(CartItemAdapter adapter, int position, GoodsItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        CartItemAdapter.ViewHolder holder = (CartItemAdapter.ViewHolder) view.getTag();
        // Example: count 1 becomes 0, so the item is removed and the list is refreshed; count 3
        // becomes 2 and is saved.
        if (holder.count > 0) {
            holder.count--;

            if (adapter.listener != null)
                adapter.listener.onCountChanged(0);
            holder.num.setText(String.valueOf(holder.count));

            if (holder.count == 0) {
                // Removes the item itself and refreshes the list so later rows rebind with current
                // positions.
                adapter.items.remove(item);
                adapter.cart.removeGoods(adapter.mode, item.goodsId);
                holder.minusButton.setVisibility(View.INVISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                holder.minusButton.setVisibility(View.VISIBLE);
                item.setMinCount(holder.count);
                adapter.cart.saveGoods(adapter.context, item);
            }
        }
    }
}
