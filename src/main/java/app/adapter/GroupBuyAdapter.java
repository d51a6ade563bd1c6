/*
 * Binds Promotion entries to rows that each show a countdown TimeTextView, an image, a name, the
 * current price and a struck-through market price. On every bind the row's timer receives the
 * promotion's durations and is tagged with that promotion. The timer is started only if it is not
 * already running, so one timer per row view keeps ticking while its remaining time switches to
 * whichever promotion the row now shows. Row views are reused through a ViewHolder stored in the
 * view tag.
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
import com.veldaza.android.view.TimeTextView;

import app.model.Promotion;

import java.util.ArrayList;
import java.util.List;

/**
 * 每项带倒计时的list
 *
 */
public class GroupBuyAdapter extends BaseAdapter {
	private Context context;
	private List items = new ArrayList();

	static class ViewHolder {
		TimeTextView timer;
		ImageView image;
		TextView name;
		TextView yPrice;
		TextView xPrice;
	}

	public GroupBuyAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
		// Read before the branch because both branches hand it to the timer.
		Promotion promotion = (Promotion) this.items.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.egoumshaitem, null);
			holder.timer = (TimeTextView) convertView
					.findViewById(R.id.em_time);
			holder.image = (ImageView) convertView.findViewById(R.id.em_img);
			holder.name = (TextView) convertView.findViewById(R.id.em_name);
			holder.yPrice = (TextView) convertView.findViewById(R.id.em_ypice);
			holder.xPrice = (TextView) convertView.findViewById(R.id.em_xpice);

			// The countdown is set when the row view is first made; a recycled row has its
			// timer reset to the newly bound promotion below.
			holder.timer.setRemainingTimes(promotion.durations);
			// isRunning guards run, so a timer already ticking is started only once.
			if (!holder.timer.isRunning()) {
				holder.timer.run();
			}
			convertView.setTag(holder);
			// 存储对应的数据对象，自定义的数据
			holder.timer.setTag(promotion);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// The tag is updated together with the durations, so the timer's tag always names the
			// promotion it is counting down.
			holder.timer.setTag(promotion);
			holder.timer.setRemainingTimes(promotion.durations);
			if (!holder.timer.isRunning()) {
				holder.timer.run();
			}
		}
		SpaceApplication
				.getInstance()
				.displayImage("http://image.shop.example" + promotion.goodImg,
						holder.image, new ImageOptions().xcpOptions());
		holder.name.setText(promotion.goodName);
		holder.xPrice.setText("￥" + promotion.goodPrice);
		// The market price is drawn struck through; the flags are reapplied each bind since the
		// row view is shared.
		holder.yPrice.setText("￥" + promotion.marketPrice);
		holder.yPrice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		return convertView;
	}

	/**
	 * Clears a holder's image and all its texts, including the timer text, to empty.
	 */
	protected void resetHolder(ViewHolder holder) {
		holder.image.setImageBitmap(null);
		holder.name.setText("");
		holder.xPrice.setText("");
		holder.yPrice.setText("");
		holder.timer.setText("");
	}

}
