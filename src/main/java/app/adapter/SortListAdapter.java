/*
 * A list adapter for ClassCategory choices that highlights one selected row. Selection is kept as
 * both an index and a className, and getView highlights by comparing names, so rows with the same
 * name are highlighted together. Mode 1 loads each icon from classImage, while other modes map the
 * category id to a built-in drawable. One shared click listener updates the selection and notifies
 * the SortItemClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldaza.android.R;

import app.model.ClassCategory;

import java.util.List;

public class SortListAdapter extends BaseAdapter {
	private Context context;

	private int sortMode = 1;
	/**
	 * -1 means no selection. It is package-visible because SortItemClickAdapterListener writes it
	 * before calling selectItem.
	 */
	int selectedIndex = -1;
	private String selectedName = "";
	private int selectedBackground;
	private int normalBackground;

	private List sortItems;
	private View.OnClickListener itemClickAdapter;

	private ImageLoader imageLoader;

	public SortListAdapter(Context context2, int mode, List sorts, int selectedBack, int normalBack) {
		this.context = context2;
		this.sortMode = mode;
		this.sortItems = sorts;

		this.selectedBackground = selectedBack;
		this.normalBackground = normalBack;

		this.imageLoader = ImageLoader.getInstance();

		initClickListener();
	}

	private void initClickListener() {
		this.itemClickAdapter = new SortItemClickAdapterListener(this);
	}

	@Override
	public int getCount() {
		return this.sortItems != null ? this.sortItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.sortItems != null ? this.sortItems.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// A null list gives id 0; otherwise the element's id must be non-null to unbox.
		return this.sortItems != null ? ((ClassCategory) this.sortItems.get(position)).id.intValue() : 0L;
	}

	/**
	 * A null list or a position at or past the end leaves the selection as it was; otherwise the
	 * name is updated and the list redrawn.
	 */
	public void selectItem(int position) {
		if ((this.sortItems != null) && (position < this.sortItems.size())) {
			this.selectedIndex = position;
			this.selectedName = ((ClassCategory) this.sortItems.get(position)).className;

			notifyDataSetChanged();
		}
	}

	/**
	 * Stores the index even when it is out of range, and does not redraw. The name changes only
	 * for a valid position, so an out-of-range index keeps the previous row highlighted.
	 */
	public void selectItemSilently(int position) {
		this.selectedIndex = position;

		if ((this.sortItems != null) && (position < this.sortItems.size())) {
			this.selectedName = ((ClassCategory) this.sortItems.get(position)).className;
		}
	}

	/**
	 * Returns -1 when the list is null or the stored index is past its end; for example, index 5
	 * on a 3-item list gives -1.
	 */
	public int getSelectedIndex() {
		return (this.sortItems != null) && (this.selectedIndex < this.sortItems.size()) ? this.selectedIndex : -1;
	}

	class SortViewHolder {
		int position;
		TextView labelView;
		ImageView iconView;

		SortViewHolder() {
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SortViewHolder holder;

		int icon;
		if (convertView == null) {

			holder = new SortViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.choose_item, parent, false);

			holder.iconView = ((ImageView) convertView.findViewById(R.id.image));
			holder.labelView = ((TextView) convertView.findViewById(R.id.text));
			icon = 0;

			convertView.setTag(holder);

		} else {

			holder = (SortViewHolder) convertView.getTag();

			icon = 0;

		}

		// Rewritten on every bind because recycled rows move; the click listener reads the
		// position from here.
		holder.position = position;

		String sortName = "";
		int sortId = 0;

		if ((this.sortItems != null) && (position < this.sortItems.size())) {

			sortName = ((ClassCategory) this.sortItems.get(position)).className;
			sortId = ((ClassCategory) this.sortItems.get(position)).id.intValue();

			// Ids 0 to 5 and 14 to 19 each have their own icon, and any other id, such as 7, falls
			// back to the default icon.
			switch (sortId) {
			case 0:
				icon = R.drawable.sort_icon_default;
				break;
			case 1:
				icon = R.drawable.sort_icon_sale;
				break;
			case 2:
				icon = R.drawable.sort_icon_distance;
				break;
			case 3:
				icon = R.drawable.sort_icon_comment;
				break;
			case 4:
				icon = R.drawable.sort_icon_price;
				break;
			case 5:
				icon = R.drawable.sort_icon_speed;
				break;
			case 14:
				icon = R.drawable.sort_itype_pinpai;
				break;
			case 15:
				icon = R.drawable.sort_itype_chinacai;
				break;
			case 16:
				icon = R.drawable.sort_itype_xiaochi;
				break;
			case 17:
				icon = R.drawable.sort_itype_coffee;
				break;
			case 18:
				icon = R.drawable.sort_itype_bread;
				break;
			case 19:
				icon = R.drawable.sort_itype_all;
				break;

			default:
				icon = R.drawable.sort_icon_default;
			}

		}

		// A name containing "不限" is shown as exactly that word, while highlighting still compares
		// the full name.
		if (sortName.contains("不限")) {
			holder.labelView.setText("不限");
		} else {
			holder.labelView.setText(sortName);
		}

		// mode 1 loads the category image from its URL, other modes use the built-in icons
		if (this.sortMode == 1) {
			// In mode 1 the list must be non-null and contain this position.
			this.imageLoader.displayImage(((ClassCategory) this.sortItems.get(position)).classImage, holder.iconView);
		} else {
			// icon stays 0 when the position has no item, which clears the background.
			holder.iconView.setBackgroundResource(icon);
		}

		if ((this.selectedName != null) && (this.selectedName.equals(sortName))) {
			convertView.setBackgroundResource(this.selectedBackground);
		} else {
			convertView.setBackgroundResource(this.normalBackground);
		}

		// setBackgroundResource can take padding from the drawable, so the padding is reset to
		// zero afterwards.
		convertView.setPadding(0, 0, 0, 0);

		convertView.setOnClickListener(this.itemClickAdapter);

		return convertView;
	}

	/**
	 * May stay null; the click handler checks for that before calling it.
	 */
	SortItemClickListener itemClickListener;

	public void setItemClickListener(SortItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public static abstract interface SortItemClickListener {
		public abstract void onItemClicked(View view, int position);
	}

}
