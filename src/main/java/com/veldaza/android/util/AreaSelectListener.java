/*
 * Refills ViewArea's city list when a province row is clicked, copying that province's names and
 * codes from cityMap and codeMap, both indexed by province position.
 */
package com.veldaza.android.util;

import android.view.View;

import app.adapter.ChooseAdapter;

import java.util.Collection;

/**
 * Province row clicked: the right-hand list is refilled with that province's cities and codes.
 */
class AreaSelectListener implements ChooseAdapter.OnItemClickListener {
	final ViewArea view;

	AreaSelectListener(ViewArea viewArea) {
		this.view = viewArea;
	}

	@Override
	public void onItemClick(View view, int position) {
		// Only cityMap is checked, so codeMap must hold at least as many entries; a position past
		// the last province leaves both lists as they were.
		if (position < this.view.cityMap.size()) {
			this.view.cities.clear();
			this.view.cities.addAll((Collection) this.view.cityMap.get(position));
			this.view.codes.clear();
			this.view.codes.addAll((Collection) this.view.codeMap.get(position));
			this.view.cityAdapter.notifyDataSetChanged();
		}
	}
}
