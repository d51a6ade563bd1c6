/*
 * Handles row clicks for ChooseAdapter by reading the clicked row's position from its ViewHolder
 * tag.
 */
package app.adapter;

import android.view.View;

class ChooseClickListener implements View.OnClickListener {

	final ChooseAdapter adapter;

	ChooseClickListener(ChooseAdapter chooseadapter) {
		adapter = chooseadapter;
	}

	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		adapter.selected = ((ChooseAdapter.ViewHolder)obj).position;
		ChooseAdapter choosead;
		choosead = adapter;
		// Redraws the highlight before the outside listener hears of the click.
		choosead.select( adapter.selected );
		if(adapter.listener != null)
			adapter.listener.onItemClick(v, adapter.selected);

	}
}
