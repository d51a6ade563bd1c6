/*
 * Binds ProductPromo entries to rows that show an image, a name, the current price and a
 * struck-through market price. Each row view is inflated once and reused through a ViewHolder
 * stored in its tag. Every bind sets the image, name and both prices, so a recycled row carries
 * none of them over from its old entry. The image is loaded by the shared application instance
 * from the promo's image path appended to a fixed host prefix.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.SpaceApplication;
import com.veldaza.android.util.ImageOptions;

import app.model.ProductPromo;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends BaseAdapter {
	private Context context;
	private List items = new ArrayList();

	/**
	 * Holds the views found once per inflated row, so rebinding skips repeated findViewById
	 * lookups.
	 */
	static class ViewHolder {
		ImageView image;
		ImageView safeIcon;
		TextView name;
		TextView yPrice;
		TextView xPrice;
	}

	public GoodsListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be set before data arrives.
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ProductPromo; callers needing the entry must read
		// the list they passed in.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Entries must be ProductPromo, or the cast fails when the row is bound.
		ProductPromo promo = (ProductPromo) this.items.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.egochang_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.ego_img);
			holder.safeIcon = (ImageView) convertView
					.findViewById(R.id.ego_safe);
			holder.name = (TextView) convertView.findViewById(R.id.ego_name);
			holder.yPrice = (TextView) convertView.findViewById(R.id.ego_ypice);
			holder.xPrice = (TextView) convertView.findViewById(R.id.ego_xpice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SpaceApplication.getInstance().displayImage(
				"http://image.shop.example" + promo.image, holder.image,
				new ImageOptions().xcpOptions());
		holder.name.setText(promo.goodsName);
		holder.xPrice.setText("￥" + promo.goodsPrice);
		holder.yPrice.setText("￥" + promo.marketPrice);
		// setFlags replaces all of the paint's flags with strike-through plus anti-alias; this is
		// repeated on each bind because the view is reused.
		holder.yPrice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		return convertView;
	}

}
