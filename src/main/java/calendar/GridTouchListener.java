/*
 * Passes every touch on the grid to the dialog's gesture detector, so horizontal flings page
 * through months. The detector's return value tells the grid whether the event was used.
 */
package calendar;

import android.view.MotionEvent;
import android.view.View;

class GridTouchListener implements View.OnTouchListener{
	final CalendarDialog fragment;
	
	GridTouchListener(CalendarDialog parent){
		fragment = parent;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.performClick();
		return fragment.gestureDetector.onTouchEvent(event);
	}

}
