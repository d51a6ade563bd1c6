package com.veldaza.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The group-buy countdown: days, hours, minutes, seconds, ticking once a second. */
@RunWith(RobolectricTestRunner.class)
public class TimeTextViewTest {

	private static TimeTextView started(long... times) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TimeTextView timer = new TimeTextView(host);
		host.setContentView(timer);
		timer.setRemainingTimes(times);
		timer.run();
		return timer;
	}

	@Test
	public void countsOverADayAndStopsAtZeroOrWhenStopped() {
		assertEquals("23:59:59", started(1, 0, 0, 0).getText().toString());

		TimeTextView ending = started(0, 0, 0, 2);
		TimeTextView stopped = started(0, 1, 0, 0);
		stopped.setRunning(false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("00:00:00", ending.getText().toString());
		assertFalse(ending.isRunning());
		assertEquals("00:59:59", stopped.getText().toString());
	}
}
