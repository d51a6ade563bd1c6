/*
 * Shows promotion goods with a running countdown, an image, a name, a sale price and a
 * struck-through market price. On each bind the row's TimeTextView gets the item's durations, is
 * started if it is not already running, and is tagged with the Promotion. The image is loaded
 * through the application's image loader from a path joined to a fixed host.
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

import app.model.Promotion;

import com.veldaza.android.R;
import com.veldaza.android.SpaceApplication;
import com.veldaza.android.util.ImageOptions;
import com.veldaza.android.view.TimeTextView;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends BaseAdapter {
	private List items = new ArrayList();
	private Context context;
	public GoodsAdapter(Context context, List items) {
		this.context = context;
		this.items = items;

	}
	
	static class GoodsViewHolder{
		TimeTextView time;
		ImageView image;
		TextView name;
		TextView originalPrice;
		TextView price;
	    
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		// Returns the position, not the Promotion.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// Read before the holder branch because both branches set the countdown from it.
		final Promotion item= (Promotion) items.get(position);

		GoodsViewHolder imageViewHolder = null;
		if (convertView == null) {
			imageViewHolder = new GoodsViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.msha_item, null);
			imageViewHolder.time = (TimeTextView) convertView.findViewById(R.id.m_time);
			imageViewHolder.image = (ImageView) convertView.findViewById(R.id.m_img);
			imageViewHolder.name = (TextView) convertView.findViewById(R.id.m_name);
			imageViewHolder.originalPrice = (TextView) convertView.findViewById(R.id.m_ypice);
			imageViewHolder.price = (TextView) convertView.findViewById(R.id.m_xpice);
			
			// 计算剩余时间
			imageViewHolder.time.setRemainingTimes(item.durations);
			// run is called only when the view is not already running, so a recycled row that is
			// counting down is not started a second time.
			if(!imageViewHolder.time.isRunning()){
				imageViewHolder.time.run();
			}
			convertView.setTag(imageViewHolder);
			imageViewHolder.time.setTag(item);
			
		} else {
			imageViewHolder = (GoodsViewHolder) convertView.getTag();
			imageViewHolder.time.setRemainingTimes(item.durations);
			if(!imageViewHolder.time.isRunning()){
				imageViewHolder.time.run();
			}
			imageViewHolder.time.setTag(item);
		}

		// 加载图片
		SpaceApplication.getInstance().displayImage("http://image.shop.example" + item.goodImg,
				imageViewHolder.image, new ImageOptions().xcpOptions());
		imageViewHolder.name.setText(item.goodName);
		imageViewHolder.price.setText("￥" + item.goodPrice);
		imageViewHolder.originalPrice.setText("￥" + item.marketPrice);
		// setFlags replaces the paint's flags with strike-through plus anti-aliasing.
		imageViewHolder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);// 设置字体中间划线
		
		return convertView;
	}
	

	/**
	 * Clears all five views of a holder, the countdown text included.
	 */
	protected void resetViewHolder(GoodsViewHolder holder) {
		holder.image.setImageBitmap(null);
		holder.name.setText("");
		holder.price.setText("");
		holder.originalPrice.setText("");
		holder.time.setText("");
	}
}
