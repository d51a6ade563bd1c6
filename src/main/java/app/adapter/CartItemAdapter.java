/*
 * Binds a list of GoodsItem entries to cart rows that show a name, a price, an optional spec label
 * and a count with minus and plus buttons. getView reuses row views through a ViewHolder kept in
 * the view tag and copies each item's minCount into that holder. It then tags the count, minus and
 * plus views with the holder so MinusClickListener and PlusClickListener can read and change the
 * shown count. Those listeners write through the shared LocalDbManager and the mode field, and
 * report each change to the optional OnCountChangeListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.veldaza.android.R;

import app.db.LocalDbManager;
import app.shop.GoodsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 * 
 */
public class CartItemAdapter extends BaseAdapter {
    /**
     * Shared with MinusClickListener, which removes an item from this list when its count reaches
     * zero; the constructor keeps the caller's reference, so the caller's list shrinks too.
     */
    List items = new ArrayList();
    Context context;
    /**
     * Passed to cart.removeGoods when a row's count falls to zero.
     */
    int mode;

    LocalDbManager cart;

    public CartItemAdapter(Context context, List items, int mode) {
        this.context = context;
        this.mode = mode;
        this.items = items;
        // Opened once per adapter and reached by both click listeners through the adapter
        // reference.
        cart = new LocalDbManager(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_show_item3, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.foodname1);
            holder.price = (TextView) convertView.findViewById(R.id.foodprice1);
            holder.num = (TextView) convertView.findViewById(R.id.foodnum1);
            holder.spec = (TextView) convertView.findViewById(R.id.foodguige);

            holder.specButton = (Button) convertView.findViewById(R.id.guigebtn);
            holder.minusButton = (Button) convertView.findViewById(R.id.jian1);
            holder.plusButton = (Button) convertView.findViewById(R.id.jia1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Entries must be GoodsItem, or the cast fails with ClassCastException when the row is
        // bound.
        GoodsItem item = (GoodsItem) items.get(position);

        holder.name.setText(item.code);
        holder.price.setText("￥" + item.category);

        // The label must be non-null because equals is called on it; an empty label hides the spec
        // view with GONE so the row collapses.
        if (!item.label.equals("")) {
            holder.spec.setVisibility(View.VISIBLE);
            holder.spec.setText(item.label);
        } else {
            holder.spec.setVisibility(View.GONE);
        }

        // A zero count hides the minus button with INVISIBLE rather than GONE, so the count and
        // the plus button keep their places.
        if (item.minCount == 0) {
            holder.minusButton.setVisibility(View.INVISIBLE);
        } else {
            holder.minusButton.setVisibility(View.VISIBLE);
        }

        // The count restarts from the item's minCount on each bind; for example, minCount 2 shows
        // "2" with the minus button visible.
        holder.count = item.minCount;
        holder.num.setText(String.valueOf(holder.count));

        holder.num.setTag(holder);
        holder.plusButton.setTag(holder);
        holder.minusButton.setTag(holder);
        // The listeners are rebuilt on every bind, so a recycled row acts on its current item and
        // position, not the one it showed before.
        holder.minusButton.setOnClickListener(new MinusClickListener(this, position, item));
        holder.plusButton.setOnClickListener(new PlusClickListener(this, item));

        return convertView;
    }

    public static class ViewHolder {
        public TextView name;
        public TextView price;
        public TextView num;
        public int count;
        public TextView spec;
        public Button specButton;
        public Button minusButton;
        public Button plusButton;
    }

    /**
     * Called with op 0 after a decrement and op 1 after an increment.
     */
    public interface OnCountChangeListener {
        public void onCountChanged(int op);
    }

    OnCountChangeListener listener;

    public void setOnCountChangeListener(OnCountChangeListener listener) {
        this.listener = listener;
    }

}
