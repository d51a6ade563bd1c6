/*
 * Tests booking a table. The activity is opened with a merchant's id, name and type plus a box
 * flag, and the booking form is filled through its real widgets. The confirm button checks the
 * form in order: first the number of diners, then that the chosen date is not in the past. Only a
 * valid form is sent. The server stores the valid booking with its diners, hour, minute, memo and
 * box ids, and the activity then finishes and opens the invite screen for it.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.State;

public class OrderOnLineActivityTest extends BackendTestBase {

	static void pickDate(OrderOnLineActivity a, Calendar c) {
		// A single touch-down on the date row opens the picker. The given day is set and
		// confirmed, and idling the main looper lets the date handling finish before the caller
		// goes on.
		a.findViewById(R.id.search_date_layout).dispatchTouchEvent(
				MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void bookATableWithDinersDateTimeMemoAndBox() {
		NewShopcontentActivityTest.login();
		Intent in = new Intent(RuntimeEnvironment.getApplication(), OrderOnLineActivity.class);
		in.putExtra("merchantID", 1);
		in.putExtra("merchantName", "川味小馆");
		in.putExtra("merchantType", 1);
		in.putExtra("typeID", 1);
		in.putExtra("isBox", 1);
		OrderOnLineActivity a = Robolectric.buildActivity(OrderOnLineActivity.class, in).setup().get();
		assertEquals("川味小馆", NewShopcontentActivityTest.text(a, R.id.order_head));

		a.numberEdit.setText("0");
		// Zero diners is refused with a toast before any other field is checked.
		a.findViewById(R.id.order_ok).performClick();
		assertEquals("请输入正确的就餐人数!", ShadowToast.getTextOfLatestToast());

		Calendar past = Calendar.getInstance();
		past.add(Calendar.DAY_OF_MONTH, -1);
		// A date one day back with four diners passes the diner check and is refused as earlier
		// than now.
		pickDate(a, past);
		a.numberEdit.setText("4");
		a.findViewById(R.id.order_ok).performClick();
		assertEquals("选择的时间小于当前的时间!", ShadowToast.getTextOfLatestToast());

		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		pickDate(a, tomorrow);
		a.findViewById(R.id.order_time_hour).performClick();
		ShadowAlertDialog.getLatestAlertDialog();
		// The hour list's entry at index 5 must show as 18 and the minute list's entry at index 2
		// as 30, as the asserts below check.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
		a.findViewById(R.id.order_time_minute).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("18点", NewShopcontentActivityTest.text(a, R.id.order_time_hour));
		assertEquals("30分", NewShopcontentActivityTest.text(a, R.id.order_time_minute));
		a.memoView.setText("靠窗");
		// the box choice comes back as a result
		a.onActivityResult(1000, 2000, new Intent().putExtra("boxIDs", "2").putExtra("boxName", "包厢,"));
		assertEquals("包厢", NewShopcontentActivityTest.text(a, R.id.order_box));

		a.findViewById(R.id.order_ok).performClick();
		// Submission is asynchronous; the activity finishes once the server has accepted the
		// booking.
		until(a::isFinishing);
		State.Booking b = BackendServer.state().bookings.get(0);
		// The server stores diners, hour and minute as strings, so they are compared as text.
		assertEquals("4", b.number);
		assertEquals("18", b.hour);
		assertEquals("30", b.min);
		assertEquals("靠窗", b.memo);
		assertEquals("2", b.boxIds);
		// The invite screen receives the booking number and an SMS text that names the merchant.
		Intent invite = shadowOf(a).getNextStartedActivity();
		assertEquals(InviteActivity.class.getName(), invite.getComponent().getClassName());
		assertEquals(b.no, invite.getStringExtra("orderNO"));
		assertTrue(invite.getStringExtra("inviteSMS").contains("川味小馆"));
	}
}
