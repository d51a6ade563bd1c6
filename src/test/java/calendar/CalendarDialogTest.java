/*
 * Checks that the calendar dialog survives a recreate of its host activity: afterwards the
 * fragment manager must hand back a dialog under the same tag, with its month header rebuilt for
 * the current month.
 */
package calendar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.veldaza.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CalendarDialogTest {

	@Test
	public void theCalendarComesBackWhenItsScreenIsRecreated() {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
		new CalendarDialog(new Date()).show(controller.get().getFragmentManager(), "calendar");
		// Idling runs the fragment transaction that show() queued, so a dialog exists before the
		// recreate.
		ShadowLooper.idleMainLooper();
		controller.recreate();
		ShadowLooper.idleMainLooper();
		CalendarDialog again = (CalendarDialog) controller.get().getFragmentManager().findFragmentByTag("calendar");
		Calendar today = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so January reads 0 and prints as 1; the expected header
		// also ends in a tab character.
		assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月\t",
				((TextView) again.getView().findViewById(R.id.tv_month)).getText().toString());
	}
}
