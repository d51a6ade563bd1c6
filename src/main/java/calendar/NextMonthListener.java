/*
 * Moves the dialog forward one month: it raises monthOffset, builds an adapter for that offset,
 * sets it on the grid and refreshes the title.
 */
package calendar;

import android.util.Log;
import android.view.View;

class NextMonthListener implements View.OnClickListener{
	final CalendarDialog fragment;
	private final View rootView;
	NextMonthListener(CalendarDialog parent, View userView){
		fragment = parent;
		rootView = userView;
	}

	@Override
	public void onClick(View v) {
		Log.i("Hwd", "kjkkjk");
		fragment.initGrid(rootView);
		// The offset must change before the adapter is built, because the adapter derives the year
		// and month from it.
		fragment.monthOffset = fragment.monthOffset + 1;
		fragment.adapter = new CalendarAdapter(fragment.getActivity(), fragment.getResources(), fragment.baseDate, fragment.monthOffset, fragment.yearOffset, fragment.currentYear, fragment.currentMonth, fragment.currentDay);
		fragment.gridView.setAdapter(fragment.adapter);
		fragment.updateTitle(fragment.monthTitle);
	}
	
}
