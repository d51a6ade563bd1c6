/*
 * Click handler for the score list. When a listener is registered, it records the clicked label as
 * selected and reports it with the value at that position.
 */
package com.veldaza.android.view;

import android.view.View;

import app.adapter.ChooseAdapter;

class ScoreItemClickListener implements ChooseAdapter.OnItemClickListener {
	final ScoreView view;

	ScoreItemClickListener(ScoreView scoreView) {
		this.view = scoreView;
	}

	@Override
	public void onItemClick(View view, int position) {
		if (this.view.scoreListener != null) {
			this.view.selectedText = this.view.items[position];
			this.view.scoreListener.onScoreSelected(this.view.items[position], this.view.values[position]);
		}
	}
}
