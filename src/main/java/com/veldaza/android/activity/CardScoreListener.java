/*
 * On a score choice, puts the picked label on the score tab and then calls refreshCards.
 */
package com.veldaza.android.activity;

import com.veldaza.android.view.ScoreView;

class CardScoreListener implements ScoreView.OnScoreSelectListener {

	final CardActivity activity;

	CardScoreListener(CardActivity activity) {
		this.activity = activity;
	}

	public void onScoreSelected(String label, String value) {
		this.activity.updateFilterTab(this.activity.scoreView, label);
		this.activity.refreshCards();
	}
}
