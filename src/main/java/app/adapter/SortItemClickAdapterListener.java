/*
 * Shared row click handler for SortListAdapter: it reads the row position from the holder tag,
 * selects and redraws that row, then calls the external listener if one is set.
 */
package app.adapter;

import android.view.View;

class SortItemClickAdapterListener implements View.OnClickListener {

	final SortListAdapter adapter;

	SortItemClickAdapterListener(SortListAdapter sortListAdapter) {
		adapter = sortListAdapter;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedIndex = ((SortListAdapter.SortViewHolder) v.getTag()).position;

		adapter.selectItem(adapter.selectedIndex);

		if (adapter.itemClickListener != null)
			adapter.itemClickListener.onItemClicked(v, adapter.selectedIndex);
	}
}
