/*
 * Reports a tapped city row to ViewArea: the city at that position becomes selectedText and, when
 * a listener is set, it is passed on with the code at the same position.
 */
package com.veldaza.android.util;

import android.view.View;

import app.adapter.ChooseAdapter;

/**
 * City row clicked: keeps its name as the selected text and reports it with its area code.
 */
class AreaItemListener implements ChooseAdapter.OnItemClickListener {
	final ViewArea view;

	AreaItemListener(ViewArea viewArea) {
		this.view = viewArea;
	}

	@Override
	public void onItemClick(View view, int position) {
		// cities and codes are read at the same index, so they must stay aligned.
		this.view.selectedText = (String) this.view.cities.get(position);
		if (this.view.listener != null) {
			this.view.listener.onSelected(this.view.selectedText, (Integer) this.view.codes.get(position));
		}
	}
}
