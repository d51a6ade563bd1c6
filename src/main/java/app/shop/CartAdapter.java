/*
 * Binds cart goods to list rows: getView fills each row from a GoodsItem and attaches a new
 * CartPlusListener and CartMinusListener. Those listeners change the row's count, write the item
 * through cartStore (a LocalDbManager) and report changes to the optional QuantityListener. The
 * row's CartViewHolder is stored as the tag of the row, of the count text and of both buttons,
 * because the click listeners get it back from the clicked view. items is the caller's own list
 * object, so when CartMinusListener removes an item, whoever passed the list in sees the removal.
 */
package app.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import app.db.LocalDbManager;
import com.veldaza.android.R;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends BaseAdapter {

	/**
	 * The cart click listeners call this after a count change, passing 1 after an increase and 0
	 * after a decrease.
	 */
	public static abstract interface QuantityListener {
		abstract void onQuantityChanged(int amount);
	}

	/**
	 * count holds the row's current quantity. It is loaded from item.minCount on every bind and
	 * then changed by the click listeners.
	 */
	public static class CartViewHolder {
		public TextView countView;
		public TextView specView;
		public Button specButton;
		public int count;
		public Button minusButton;
		public TextView nameView;
		public Button plusButton;
		public TextView priceView;
	}

	Context context;
	List items = new ArrayList();
	LocalDbManager cartStore;
	/**
	 * type is passed to cartStore.removeGoods when a row's count drops to zero.
	 */
	int type;
	QuantityListener quantityListener;

	public CartAdapter(Context context, List cvo, int type) {
		this.context = context;
		this.type = type;
		this.items = cvo;
		this.cartStore = new LocalDbManager(context);
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CartViewHolder holder = null;
		if (convertView == null) {
			holder = new CartViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.shop_show_item3, parent, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.foodname1);
			holder.priceView = ((TextView) convertView.findViewById(R.id.foodprice1));
			holder.countView = ((TextView) convertView.findViewById(R.id.foodnum1));
			holder.specView = ((TextView) convertView.findViewById(R.id.foodguige));
			holder.specButton = ((Button) convertView.findViewById(R.id.guigebtn));
			holder.minusButton = ((Button) convertView.findViewById(R.id.jian1));
			holder.plusButton = ((Button) convertView.findViewById(R.id.jia1));
			convertView.setTag(holder);
		} else {
			holder = (CartViewHolder) convertView.getTag();
		}
		// Rows are recycled, so every field below is set again on each bind, visibility included,
		// so that a previous item's state does not show through.
		GoodsItem item = (GoodsItem) this.items.get(position);
		holder.nameView.setText(item.code);
		holder.priceView.setText("￥" + item.category);
		if (!item.label.equals("")) {
			holder.specView.setVisibility(View.VISIBLE);
			holder.specView.setText(item.label);
		} else {
			holder.specView.setVisibility(View.GONE);
		}
		// At zero the minus button is INVISIBLE rather than GONE, so the row layout keeps its
		// space.
		if (item.minCount == 0) {
			holder.minusButton.setVisibility(View.INVISIBLE);
		} else {
			holder.minusButton.setVisibility(View.VISIBLE);
		}

		holder.count = item.minCount;
		holder.countView.setText(String.valueOf(holder.count));
		holder.countView.setTag(holder);
		holder.plusButton.setTag(holder);
		holder.minusButton.setTag(holder);

		// New listeners are made on each bind, so a recycled row acts on the item it now shows and
		// not on the one it was first built for.
		holder.minusButton.setOnClickListener(new CartMinusListener(this, item, position));

		holder.plusButton.setOnClickListener(new CartPlusListener(this, item));
		return convertView;
	}

	public void setQuantityListener(QuantityListener listener) {
		this.quantityListener = listener;
	}

}
