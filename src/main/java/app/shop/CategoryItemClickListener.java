/*
 * Handles a tap on a category row. It marks the row selected, points the fragment at that
 * category's items and title, and replaces goodsAdapter with a new GoodsAdapter2 for the tapped
 * position, whose cart changes reach applyGoods with mode 1.
 */
package app.shop;

import android.view.View;
import android.widget.AdapterView;

import app.adapter.GoodsAdapter2;
import app.model.ItemWrapper;

class CategoryItemClickListener
implements AdapterView.OnItemClickListener
{
    final CartMessageHandler handler;

    CategoryItemClickListener(final CartMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        this.handler.popup.onLowMemory();
        this.handler.popup.categoryAdapter.setSelectedPosition(position);
        this.handler.popup.categoryAdapter.notifyDataSetInvalidated();
        // With no goods loaded, the items and title lookup is skipped, so position is never used
        // as an index into an empty list.
        if (this.handler.popup.goods != null && this.handler.popup.goods.size() > 0) {
            this.handler.popup.categoryItems = ((ItemWrapper)this.handler.popup.goods.get(position)).getItems();
            this.handler.popup.cateTitleView.setText((CharSequence)((ItemWrapper)this.handler.popup.goods.get(position)).getTitle());
        }
        // getContext is null once the fragment is detached; in that case the goods adapter is not
        // rebuilt and the list keeps its old adapter.
        if (this.handler.popup.getContext() != null) {
            this.handler.popup.goodsAdapter = new GoodsAdapter2(this.handler.popup.getContext(), this.handler.popup.goods, this.handler.popup.cartItems, position, this.handler.popup.storeId);
            this.handler.popup.goodsAdapter.setOnCartChangeListener((GoodsAdapter2.OnCartChangeListener)new CategorySpecListener(this));
            this.handler.popup.goodsList.setAdapter(this.handler.popup.goodsAdapter);
        }
    }
}
