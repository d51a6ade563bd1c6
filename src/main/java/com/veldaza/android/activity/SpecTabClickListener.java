/*
 * Handles a tap on one spec option button within its group. It highlights the tapped button,
 * resets its siblings, stores the button id as the group's selection and sends message 1 so the
 * handler reprices.
 */
package com.veldaza.android.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.veldaza.android.R;
import com.veldaza.android.view.FViewGroup;

 class SpecTabClickListener implements View.OnClickListener {
	private final FViewGroup group;
	private final Button button;
	final GuigeChooseActiity activity;
 SpecTabClickListener(GuigeChooseActiity guigeChooseActiity, FViewGroup arg, Button btn) {
	    activity = guigeChooseActiity;
	    group = arg;
	    button = btn;
	}

	@Override
	public void onClick(View view) {
		// Every child loses its background, but only Button children have their text color reset.
		for (int i = 0; i < group.getChildCount(); i++) {
			group.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
			if (group.getChildAt(i) instanceof Button) {
				((Button) group.getChildAt(i)).setTextColor(activity.getResources().getColor(R.color.text_color));
			}
		}
		button.setBackgroundColor(activity.getResources().getColor(R.color.textred));
		button.setTextColor(activity.getResources().getColor(R.color.white));
		
		activity.selectedOptions.remove(activity.selectedOptions.get("tcwy"+group.getId()));
		// There is one entry per group under the key "tcwy" plus the group id, and put replaces
		// any earlier choice. For example, group id 5 maps the key "tcwy5" to the tapped button's
		// id.
		activity.selectedOptions.put("tcwy"+group.getId(), button.getId());
		activity.handler.sendEmptyMessage(1);
	}
}
