/*
 * Forwards a sort row click on ViewDistance to its listener with the shown name and the key sent
 * in requests.
 */
package com.veldaza.android.util;

import android.view.View;

import app.adapter.SortListAdapter;

/**
 * Sort row clicked: reports the name and the request key at the same index.
 */
class DistanceSortListener implements SortListAdapter.SortItemClickListener {
	final ViewDistance view;

	DistanceSortListener(ViewDistance viewDistance) {
		this.view = viewDistance;
	}

	@Override
	public void onItemClicked(View view, int position) {
		if (this.view.listener != null) {
			// sortNames and sortKeys must have equal length and the same order, since one position
			// indexes both.
			this.view.listener.onSelected(this.view.sortNames[position], this.view.sortKeys[position]);
		}
	}
}
