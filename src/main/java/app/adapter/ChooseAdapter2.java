/*
 * Shows ItemWrapper titles as category rows and highlights the one row whose position equals
 * selectedPosition. Rows are inflated once and reused through a ViewHolder. The icon is hidden,
 * and the label gets weight 1 and marquee ellipsizing, only when a row is first made. Text, text
 * size, background and padding are reset on each bind. A caller changes the highlight with
 * setSelectedPosition and must then refresh the list, since the setter does not call
 * notifyDataSetChanged.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.veldaza.android.R;

import app.model.ItemWrapper;

import java.util.List;

/**
 * 分类选择
 * 
 */
public class ChooseAdapter2 extends BaseAdapter {
	private Context context;
	private List items;

	/**
	 * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	public ChooseAdapter2(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	public ItemWrapper getEntry(int index) {
		return (ItemWrapper) this.items.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.choose_item, parent, false);

			holder.container = (LinearLayout) convertView
					.findViewById(R.id.linearLayout);
			holder.icon = (ImageView) convertView.findViewById(R.id.image);
			holder.icon.setVisibility(View.GONE);
			holder.label = (TextView) convertView.findViewById(R.id.text);
			// Wrap-content width with weight 1.0 lets the label take its share of the container's
			// spare space.
			LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
			lp.setMargins(0, 0, 0, 0);
			holder.label.setLayoutParams(lp);
			holder.label.setEllipsize(TruncateAt.MARQUEE);// 滚动字

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Entries must be ItemWrapper, or getEntry's cast fails.
		ItemWrapper item = getEntry(position);
		holder.label.setText(item.getTitle());

		holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);

		// Both branches set a background on every bind, so a recycled row that was highlighted
		// loses the highlight when it is bound to another position.
		if (selectedPosition == position) {
			holder.container.setBackgroundResource(R.drawable.choose_item_selected);
		} else {
			holder.container.setBackgroundColor(context.getResources().getColor(R.color.choose_eara_item_press_color));
		}
		// setPadding takes pixels, so this left inset of 20 shrinks visually on denser screens.
		convertView.setPadding(20, 0, 0, 0);

		return convertView;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public static class ViewHolder {
		public LinearLayout container;
		public TextView label;
		public ImageView icon;
	}

}
