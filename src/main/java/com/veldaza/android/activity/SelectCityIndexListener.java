/*
 * Jumps the city list to the section for a letter picked on the index bar, then shows that letter
 * in an overlay that hideTask hides after 1500 ms.
 */
package com.veldaza.android.activity;

import android.view.View;

import com.veldaza.android.util.OwnListView;

class SelectCityIndexListener implements OwnListView.OnLetterChangeListener {
	final SelectCityActivity activity;

	SelectCityIndexListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	public void onLetterChanged(String letter) {
		int position;
		if (this.activity.letterIndex.get(letter) != null) {
			position = ((Integer) this.activity.letterIndex.get(letter))
					.intValue();
			// Letters other than "#" are shifted past the hot cities ahead of them; for example,
			// index 0 with 5 hot cities selects row 5.
			if (letter.equals("#")) {
				this.activity.cityListView.setSelection(position);
			} else {
				this.activity.cityListView
						.setSelection(position + this.activity.hotCities.size());
			}

			this.activity.overlayView.setText(letter);
			this.activity.overlayView.setVisibility(View.VISIBLE);
			// Removing the pending hide first makes each new letter restart the 1500 ms timer.
			this.activity.uiHandler.removeCallbacks(this.activity.hideTask);
			this.activity.uiHandler.postDelayed(this.activity.hideTask, 1500L);
		} else {
			this.activity.overlayView.setText(letter);
			this.activity.overlayView.setVisibility(View.VISIBLE);
			this.activity.uiHandler.postDelayed(this.activity.hideTask, 1500L);
		}

	}
}
