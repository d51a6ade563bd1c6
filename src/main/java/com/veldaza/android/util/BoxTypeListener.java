/*
 * Passes the box type label at the clicked position to ViewBoxType's listener; with no listener
 * set the click does nothing.
 */
package com.veldaza.android.util;

import android.view.View;

import app.adapter.ChooseAdapter;

/**
 * Box type row clicked: reports its label.
 */
class BoxTypeListener implements ChooseAdapter.OnItemClickListener {
	final ViewBoxType view;

	BoxTypeListener(ViewBoxType viewBoxType) {
		this.view = viewBoxType;
	}

	@Override
	public void onItemClick(View view, int position) {
		if (this.view.listener != null) {
			// position indexes types directly, so the rows must follow that list's order.
			this.view.listener.onSelected((String) this.view.types.get(position));
		}
	}
}
