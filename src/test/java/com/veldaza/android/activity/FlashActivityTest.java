/*
 * Runs the splash screen through its timed hand-off. After the delay it finishes and starts a next
 * screen chosen from saved preferences. A first run goes to the guide pages, whose final swipe
 * marks the guide as seen and opens the home tabs. A saved account logs in again through the
 * backend before home, a refused login wipes the saved member preferences, and a splash left early
 * must start nothing.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.BackendServer;

@Config(shadows = {MainActivityTest.RealTabActivity.class, MainActivityTest.RealTabHost.class,
		MainActivityTest.RealTabSpec.class, MainActivityTest.NoSdkSandbox.class})
public class FlashActivityTest extends BackendTestBase {

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Shows the splash for its 2 s and returns the screen it goes on to. */
	Intent splash() {
		FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
		// idleFor moves the paused main looper's clock on by two seconds, firing the splash's
		// delayed task without real waiting; until() then covers any worker-thread work before the
		// finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		until(flash::isFinishing);
		return shadowOf(flash).getNextStartedActivity();
	}

	@Test
	public void firstRunShowsTheGuideThenTheHomeWithItsData() {
		Intent guide = splash();
		assertEquals(FunctionHelpActivity.class.getName(), guide.getComponent().getClassName());

		FunctionHelpActivity help = Robolectric.buildActivity(FunctionHelpActivity.class, guide).setup().get();
		ViewPager pager = help.findViewById(R.id.guidePages);
		// The user pages to the last guide page and swipes on.
		pager.setCurrentItem(1, false);
		long t = SystemClock.uptimeMillis();
		// A down at x=200 then a move to x=100 is a 100-pixel leftward drag from the last page,
		// which the guide is expected to answer by starting MainActivity.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
		Intent home = shadowOf(help).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// The default true passed to getBoolean means a missing key also fails this check, so the
		// guide must have written false.
		assertFalse(prefs("FunctionHelp").getBoolean("isFirst", true));

		MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
		// The home is the tab host's current child activity, so its views are reached through the
		// LocalActivityManager.
		Hss hss = (Hss) main.getLocalActivityManager().getCurrentActivity();
		ListView takeOut = hss.findViewById(R.id.wmchanglistv);
		until(() -> takeOut.getChildCount() > 0);
		assertEquals("川味小馆", ((TextView) takeOut.getChildAt(0).findViewById(R.id.ri_merchantName)).getText().toString());
	}

	@Test
	public void savedLoginLogsInAgainThenOpensTheHome() {
		// With the guide marked as seen, the splash skips the first-run branch.
		prefs("FunctionHelp").edit().putBoolean("isFirst", false).commit();
		prefs("memberID").edit().putString("loginacount", "13800000000").putString("password", "123456").commit();
		Intent home = splash();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// The stored memberID must equal the backend's id for the saved account, which is only
		// there if the login answer was written.
		assertEquals(String.valueOf(BackendServer.state().userByPhone("13800000000").id), prefs("memberID").getString("memberID", null));
		// The saved password must not appear in any request path or query.
		assertNoRequestUriHas("123456");
	}

	@Test
	public void refusedSavedLoginIsCleared() {
		prefs("FunctionHelp").edit().putBoolean("isFirst", false).commit();
		// A password that the backend refuses for this account.
		prefs("memberID").edit().putString("loginacount", "13800000000").putString("password", "654321").commit();
		Intent home = splash();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// Every key in the memberID preferences must be gone, not just the password.
		assertTrue(prefs("memberID").getAll().isEmpty());
	}

	@Test
	public void leavingTheSplashEarlyOpensNoOtherScreen() throws Exception {
		ActivityController<FlashActivity> splash = Robolectric.buildActivity(FlashActivity.class).setup();
		splash.get().finish();
		// The activity is finished and destroyed before the delay elapses, and the clock then runs
		// past it, so any timer still set would start a screen.
		splash.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// time for a version check and its answer, had one started
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}
}
