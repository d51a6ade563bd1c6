package com.veldaza.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class CardItemClickListener implements OnItemClickListener {

	final CardActivity activity;

	CardItemClickListener(CardActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> v, View view, int position, long id) {
	}
}
