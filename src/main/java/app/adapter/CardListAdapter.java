/*
 * A list adapter that shows one row per element of a caller-supplied list, reusing inflated rows
 * through a view holder kept on the row's tag. getView casts each element to MerchantSummary, so
 * the list must hold only that type.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.util.DistanceFormatter;

import app.model.MerchantSummary;

import java.util.List;

public class CardListAdapter extends BaseAdapter {
	/**
	 * Kept by reference as passed in; getCount and getItem read it directly.
	 */
	private List cards;
	private Context context;
	/**
	 * Overwritten on every getView call, so it only ever holds the row being bound at that moment.
	 */
	private MerchantSummary currentCard;

	public CardListAdapter(Context context, List dishlist) {
		this.cards = dishlist;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.cards.size();
	}

	@Override
	public Object getItem(int position) {
		return this.cards.get(position);
	}

	/**
	 * The row position doubles as the id, so an id follows the position when the list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	class CardViewHolder {
		TextView nameView;
		TextView discountView;
		TextView areaView;
		TextView cuisineView;
		TextView distanceView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CardViewHolder holder;
		// A null convertView means there is no row to recycle: inflate one and cache its child
		// lookups in a holder on the tag, so recycled rows skip findViewById.
		if (convertView == null) {

			holder = new CardViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.card_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.card_name);
			holder.discountView = (TextView) convertView.findViewById(R.id.card_discount);
			holder.areaView = (TextView) convertView.findViewById(R.id.card_area);
			holder.cuisineView = (TextView) convertView.findViewById(R.id.card_cuisine);
			holder.distanceView = (TextView) convertView.findViewById(R.id.card_distance);

			convertView.setTag(holder);

		} else {

			holder = (CardViewHolder) convertView.getTag();

		}

		this.currentCard = ((MerchantSummary) this.cards.get(position));

		holder.nameView.setText(this.currentCard.name);
		holder.discountView.setText(this.currentCard.discountInfo);
		holder.areaView.setText(this.currentCard.areaName);
		holder.cuisineView.setText(this.currentCard.cuisine);

		// distance must be non-null, because intValue() unboxes it before it is formatted.
		holder.distanceView.setText(DistanceFormatter.formatDistance(this.currentCard.distance.intValue()));

		return convertView;

	}

}
