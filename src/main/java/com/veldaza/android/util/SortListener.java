/*
 * Forwards a sort row click on StoreGdPx to its listener as onSortChanged; with no listener the
 * click is dropped.
 */
package com.veldaza.android.util;

import android.view.View;

import app.adapter.SortListAdapter;

/**
 * General sort row clicked: reports the label and the request key at the same index.
 */
class SortListener implements SortListAdapter.SortItemClickListener {
	final StoreGdPx view;

	SortListener(StoreGdPx host) {
		this.view = host;
	}

	@Override
	public void onItemClicked(View view, int position) {
		if (this.view.listener != null) {
			// sortOptions and sortKeys are parallel arrays indexed by the same position.
			this.view.listener.onSortChanged(this.view.sortOptions[position], this.view.sortKeys[position]);
		}
	}
}
