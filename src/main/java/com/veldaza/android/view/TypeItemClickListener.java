/*
 * Click handler for the type list. When a listener is set, it records the clicked type and reports
 * it with the value at the same index in values.
 */
package com.veldaza.android.view;

import android.view.View;

import app.adapter.ChooseAdapter;

class TypeItemClickListener implements ChooseAdapter.OnItemClickListener {
	final TypeView view;

	TypeItemClickListener(TypeView typeView) {
		this.view = typeView;
	}

	@Override
	public void onItemClick(View view, int position) {
		if (this.view.listener != null) {
			this.view.selectedType = TypeView.types[position];
			this.view.listener.onTypeSelected(TypeView.types[position], this.view.values[position]);
		}
	}
}
