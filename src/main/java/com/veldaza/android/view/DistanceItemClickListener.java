/*
 * Click handler for the distance list. When a listener is registered, it records the clicked label
 * as selected and reports it with the value at the same position. Without a listener, a click
 * changes nothing.
 */
package com.veldaza.android.view;

import android.view.View;

import app.adapter.ChooseAdapter;

class DistanceItemClickListener implements ChooseAdapter.OnItemClickListener {
	final SelectDistanceView view;

	DistanceItemClickListener(SelectDistanceView selectDistanceView) {
		this.view = selectDistanceView;
	}

	@Override
	public void onItemClick(View view, int position) {
		if (this.view.distanceListener != null) {
			this.view.selectedText = this.view.items[position];
			this.view.distanceListener.onDistanceSelected(this.view.items[position], this.view.values[position]);
		}
	}
}
