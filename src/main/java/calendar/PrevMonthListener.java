/*
 * Moves back one month, mirroring the next-month listener with monthOffset lowered by one. Going
 * back past January gives December of the previous year in the adapter.
 */
package calendar;

import android.view.View;

class PrevMonthListener implements View.OnClickListener{
	final CalendarDialog fragment;
	private final View rootView;
	PrevMonthListener(CalendarDialog parent, View userView){
		fragment = parent;
		rootView = userView;
	}

	@Override
	public void onClick(View v) {
		fragment.initGrid(rootView);
		fragment.monthOffset = fragment.monthOffset - 1;
		fragment.adapter = new CalendarAdapter(fragment.getActivity(), fragment.getResources(), fragment.baseDate, fragment.monthOffset, fragment.yearOffset, fragment.currentYear, fragment.currentMonth, fragment.currentDay);
		fragment.gridView.setAdapter(fragment.adapter);
		fragment.updateTitle(fragment.monthTitle);
	}
	
}
