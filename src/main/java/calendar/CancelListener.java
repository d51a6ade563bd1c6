/*
 * Closes the calendar dialog when its cancel button is clicked, without choosing a date.
 */
package calendar;

import android.view.View;

class CancelListener implements View.OnClickListener{
	final CalendarDialog fragment;
	
	CancelListener(CalendarDialog parent){
		fragment = parent;
	}

	@Override
	public void onClick(View v) {
		fragment.dismiss();
	}

}
