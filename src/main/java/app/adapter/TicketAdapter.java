/*
 * Voucher list adapter: each SlotRecord row shows its name and two prices, taken from the record's
 * text fields, and a buy button. Each bind attaches a new TicketBuyListener holding this adapter
 * and the row's record, which leads either to a login prompt or to the payment screen. getItem
 * reads the list directly, so it must not be null there.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import app.model.SlotRecord;

import com.veldaza.android.R;

import java.util.List;

// 代金券适配器。
public class TicketAdapter extends BaseAdapter {
	private List items;
	/**
	 * Package-visible because the buy and login listeners reach the context through the adapter.
	 */
	Context context;

	public TicketAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TicketHolder holder;
		if (convertView == null) {
			holder = new TicketHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ticket, null);
			holder.buyButton = (Button) convertView.findViewById(R.id.item_toBuy);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.priceNowText = (TextView) convertView.findViewById(R.id.priceNow);
			holder.priceTouristText = (TextView) convertView.findViewById(R.id.price_tourist);
			convertView.setTag(holder);
		} else {
			holder = (TicketHolder) convertView.getTag();
		}
		SlotRecord ticket = (SlotRecord) items.get(position);

		// Text 2 holds the name and text 3 the current price, the same fields the buy listener
		// sends to the payment screen.
		holder.nameText.setText(ticket.getText2());
		holder.priceNowText.setText(ticket.getText3());
		holder.priceTouristText.setText(ticket.getText4());

		// A fresh listener per bind keeps a recycled button tied to the record now shown.
		holder.buyButton.setOnClickListener(new TicketBuyListener(this, ticket));

		return convertView;
	}

	class TicketHolder {
		// 购买按钮控件。
		Button buyButton;

		// 代金券名称控件。
		TextView nameText;

		//代金券现价控件。
		TextView priceNowText;

		// 代金券游客价格。
		TextView priceTouristText;

	}
}
