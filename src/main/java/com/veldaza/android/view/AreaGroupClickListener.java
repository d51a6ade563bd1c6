/*
 * Click handler for the area chooser's group list. Picking a group copies that group's names and
 * values into the view's item lists and refreshes the item adapter, so the second list shows that
 * group.
 */
package com.veldaza.android.view;

import android.view.View;

import app.adapter.ChooseAdapter;

import java.util.Collection;

class AreaGroupClickListener implements ChooseAdapter.OnItemClickListener {
	final SelectAreaView view;

	AreaGroupClickListener(SelectAreaView selectAreaView) {
		this.view = selectAreaView;
	}

	@Override
	public void onItemClick(View view, int position) {
		// A position at or past the group count is ignored, and the item lists keep their old
		// contents.
		if (position < this.view.groupItems.size()) {
			this.view.itemNames.clear();
			this.view.itemNames.addAll((Collection) this.view.groupItems.get(position));
			this.view.itemValues.clear();
			this.view.itemValues.addAll((Collection) this.view.groupItemValues.get(position));
			this.view.itemAdapter.notifyDataSetChanged();
		}
	}
}
