/*
 * Forwards a category row click on ViewAvgConsumption to its listener as a name and id pair; with
 * no listener the click is dropped.
 */
package com.veldaza.android.util;

import android.view.View;

import app.adapter.SortListAdapter;

/**
 * Category row clicked: reports the class name and its id, read at the same index.
 */
class ConsumptionFilterListener implements SortListAdapter.SortItemClickListener {
	final ViewAvgConsumption view;

	ConsumptionFilterListener(ViewAvgConsumption viewAvgConsumption) {
		this.view = viewAvgConsumption;
	}

	@Override
	public void onItemClicked(View view, int position) {
		if (this.view.listener != null) {
			// names and ids are parallel lists: index i of each describes the same row, and ids
			// must hold Integer values for the cast.
			this.view.listener.onSelected((String) this.view.names.get(position), (Integer) this.view.ids.get(position));
		}
	}
}
