/*
 * Binds TimedSaleProduct entries to rows with an image, a name, the current price and a
 * struck-through market price, reusing row views through a ViewHolder kept in the view tag. Every
 * bind rewrites all four views. The image is loaded through the shared application instance from
 * the product's image path appended to a fixed host prefix. The constructor also reads the default
 * display's width and height, in pixels, into fields.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.SpaceApplication;
import com.veldaza.android.util.ImageOptions;

import app.model.TimedSaleProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部是静态的list
 * 
 */
public class ShowcaseAdapter extends BaseAdapter {
	private Context context;
	private List items = new ArrayList();
	private int screenWidth;
	private int screenHeight;

	static class ViewHolder {
		ImageView image;
		TextView name;
		TextView yPrice;
		TextView xPrice;
	}

	public ShowcaseAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The size is read once at construction, so these fields do not follow a later rotation.
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no row is requested.
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Entries must be TimedSaleProduct; any other type fails this cast with ClassCastException
		// when the row is bound.
		TimedSaleProduct product = (TimedSaleProduct) this.items.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ganx_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.gx_img);
			holder.name = (TextView) convertView.findViewById(R.id.gx_name);
			holder.yPrice = (TextView) convertView.findViewById(R.id.gx_ypice);
			holder.xPrice = (TextView) convertView.findViewById(R.id.gx_xpice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SpaceApplication
				.getInstance()
				.displayImage("http://image.shop.example" + product.image, holder.image,
						new ImageOptions().xcpOptions());
		holder.name.setText(product.goodsName);
		holder.xPrice.setText("￥" + product.goodsPrice);
		holder.yPrice.setText("￥" + product.marketPrice);
		// The market price is drawn struck through, and this is set on each bind because the paint
		// belongs to a reused view.
		holder.yPrice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		return convertView;
	}
}
