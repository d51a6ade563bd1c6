/*
 * Shows each NameValue in items as one text row in a popup list, reusing rows through a ViewHolder
 * kept in the view tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.NameValue;

import com.veldaza.android.R;

import java.util.List;

public class PopupListAdapter extends BaseAdapter{
	private List items;
	private Context context;
	public PopupListAdapter(List items, Context context) {
		super();
		this.items = items;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// A null list shows no rows.
		return items!=null?items.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; getView reads items directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_poplist,
					null);
			viewHolder.label = (TextView) view.findViewById(R.id.menuitem);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// Each element must be a NameValue, or the cast throws.
		NameValue nv = (NameValue) this.items.get(position);
		viewHolder.label.setText(nv.getName());

		return view;
	}
	class ViewHolder {
		TextView label;
	}
}
