/*
 * Passes the capacity label at the clicked position to ViewBoxCapacity's listener; with no
 * listener set the click does nothing.
 */
package com.veldaza.android.util;

import android.view.View;

import app.adapter.ChooseAdapter;

/**
 * Box capacity row clicked: reports its label.
 */
class BoxCapacityListener implements ChooseAdapter.OnItemClickListener {
	final ViewBoxCapacity view;

	BoxCapacityListener(ViewBoxCapacity viewBoxCapacity) {
		this.view = viewBoxCapacity;
	}

	@Override
	public void onItemClick(View view, int position) {
		if (this.view.listener != null) {
			// position indexes capacities directly, so the rows must be in the same order as that
			// list.
			this.view.listener.onSelected((String) this.view.capacities.get(position));
		}
	}
}
