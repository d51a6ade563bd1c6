/*
 * Click handler for the area item list. It records the clicked name as the view's selected area,
 * then reports that name and its integer value to the listener if one is set.
 */
package com.veldaza.android.view;

import android.view.View;

import app.adapter.ChooseAdapter;

class AreaItemClickListener implements ChooseAdapter.OnItemClickListener {
	final SelectAreaView view;

	AreaItemClickListener(SelectAreaView selectAreaView) {
		this.view = selectAreaView;
	}

	@Override
	public void onItemClick(View view, int position) {
		// itemNames and itemValues are parallel lists, so one position indexes both. The selected
		// area is stored even when no listener is registered.
		this.view.selectedArea = (String) this.view.itemNames.get(position);
		int value = (Integer) this.view.itemValues.get(position);
		if (this.view.listener != null) {
			this.view.listener.onAreaSelected(this.view.selectedArea, value);
		}
	}
}
