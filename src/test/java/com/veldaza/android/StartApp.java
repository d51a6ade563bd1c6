/*
 * Walks the app like a user from FlashActivity on: each screen is set up, given time to start the
 * next one, printed, and replaced by the activity its intent names, until a screen starts nothing.
 * The guide screen is the one case where a swipe is needed to move on. Each print lists the
 * visible texts of the window and the latest toast.
 */
package com.veldaza.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldaza.android.activity.FlashActivity;
import com.veldaza.android.activity.FunctionHelpActivity;
import com.veldaza.android.activity.MainActivityTest;
import com.veldaza.android.util.AppConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test: starts the app from its launcher against a running backend stand-in (system property
 * veldaza.baseUrl) and prints each screen the user reaches, with the texts it shows. Run it with
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dveldaza.baseUrl=...
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MainActivityTest.RealTabActivity.class, MainActivityTest.RealTabHost.class,
		MainActivityTest.RealTabSpec.class, MainActivityTest.NoSdkSandbox.class})
public class StartApp {

	@Test
	public void start() {
		System.out.println("backend: " + AppConfig.baseUrl);
		// setup drives the activity through create, start and resume and makes it visible.
		Activity screen = Robolectric.buildActivity(FlashActivity.class).setup().get();
		while (true) {
			Intent next = settle(screen);
			print(screen);
			// The swipe is tried only when the guide has started nothing by itself.
			if (screen instanceof FunctionHelpActivity && next == null) {
				// The user swipes the guide to its last page and on.
				next = swipeToEnd(screen);
			}
			// An intent without a component names no class to build, so the walk ends there.
			if (next == null || next.getComponent() == null) {
				return;
			}
			// The intent is passed along so the new screen sees its extras.
			screen = Robolectric.buildActivity(classOf(next), next).setup().get();
		}
	}

	/** Runs the main looper and the clock for up to 4 s, or until the screen starts another. */
	private static Intent settle(Activity screen) {
		// 40 rounds of 100 ms looper time give 4 s of simulated time, with a 50 ms real sleep per
		// round for worker threads.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// getNextStartedActivity takes the intent out of the shadow's queue, so each start is
			// seen once.
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			sleep();
		}
		return null;
	}

	private static Intent swipeToEnd(Activity guide) {
		ViewGroup pager = guide.findViewById(R.id.guidePages);
		((android.support.v4.view.ViewPager) pager).setCurrentItem(1, false);
		long t = SystemClock.uptimeMillis();
		// A 100 px leftward drag over 100 ms: down at x 200, move and up at x 100, all sharing
		// down time t.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
		System.out.println("(swipes the guide to its end)");
		// The guide gets the same 4 s to start the next screen.
		return settle(guide);
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName()
				+ (screen.isFinishing() ? " (finished)" : ""));
		if (screen instanceof android.app.ActivityGroup) {
			// A tab host runs its tabs as embedded activities; the current one is named, since the
			// printed texts do not show which tab is active.
			Activity tab = ((android.app.ActivityGroup) screen).getLocalActivityManager().getCurrentActivity();
			System.out.println("   tab: " + (tab == null ? "none" : tab.getClass().getSimpleName()));
		}
		List<String> texts = new ArrayList<String>();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("   " + String.join(" | ", texts));
		// The latest toast is kept across screens, so a toast from an earlier screen can be
		// printed again.
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static void collect(View v, List<String> texts) {
		// A view that is not visible hides its whole subtree, so its children are skipped too.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out, and newlines become spaces so each screen prints on one line.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.add(((TextView) v).getText().toString().replace('\n', ' '));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			// The component must name a class on the test classpath; otherwise the walk stops with
			// an IllegalStateException.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void sleep() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}
}
