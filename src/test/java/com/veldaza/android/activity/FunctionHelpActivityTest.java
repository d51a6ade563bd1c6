/*
 * Tests the two-page guide with plain Robolectric, without the backend base. swipeLeft sends real
 * touch events, so the pager's own paging logic decides the page. A swipe past the last page is
 * what ends the guide on first run. The isFirst flag in the FunctionHelp preferences separates
 * that first run, which ends in the home, from later viewings, which end by tapping the last page.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.veldaza.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FunctionHelpActivityTest {

	/** Drags the pager leftwards by a finger, as a user swipes on to the next page. */
	private static void swipeLeft(ViewPager pager) {
		long t = SystemClock.uptimeMillis();
		// The touches run along the pager's vertical middle.
		int y = pager.getHeight() / 2;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, y, 0));
		// Ten moves go from x 230 down to x 50 in 20-pixel steps, each 20 ms after the previous
		// one. The finger then lifts at 300 ms, 200 px left of where it went down.
		for (int x = 230; x >= 50; x -= 20) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + (250 - x), MotionEvent.ACTION_MOVE, x, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 50, y, 0));
	}

	@Test
	public void theFirstRunGuideEndsInTheMainScreen() {
		FunctionHelpActivity activity = Robolectric.buildActivity(FunctionHelpActivity.class).setup().get();
		ViewPager pager = activity.findViewById(R.id.guidePages);
		assertEquals(2, pager.getAdapter().getCount());
		swipeLeft(pager);
		assertEquals(1, pager.getCurrentItem());
		// One swipe only turns the page; nothing starts yet.
		assertNull(shadowOf(activity).getNextStartedActivity());

		swipeLeft(pager);
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertFalse(activity.getSharedPreferences("FunctionHelp", Context.MODE_PRIVATE).getBoolean("isFirst", true));
	}

	@Test
	public void aLaterViewingEndsByTappingTheLastPage() {
		FunctionHelpActivity first = Robolectric.buildActivity(FunctionHelpActivity.class).setup().get();
		// The test relies on one earlier showing of the guide to mark it as seen, so the next
		// instance behaves as a later viewing.
		first.finish();
		FunctionHelpActivity activity = Robolectric.buildActivity(FunctionHelpActivity.class).setup().get();
		ViewPager pager = activity.findViewById(R.id.guidePages);
		swipeLeft(pager);
		swipeLeft(pager);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
		// On a later viewing, a click on the last page is what closes the guide.
		pager.getChildAt(1).performClick();
		assertTrue(activity.isFinishing());
	}
}
