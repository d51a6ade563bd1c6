/*
 * A click starts SelectAdrssActivity without finishing SearchlocadActivity, which stays beneath
 * it.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class SearchlocadAddClickListener implements View.OnClickListener {
	final SearchlocadActivity activity;

	SearchlocadAddClickListener(SearchlocadActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.startActivity(new Intent(this.activity,
				SelectAdrssActivity.class));
	}
}
