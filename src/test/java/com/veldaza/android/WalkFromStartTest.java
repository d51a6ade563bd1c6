/*
 * Drives the app by simulated touch from the launch screen through the guide pages, every bottom
 * tab, sign-in, a channel list and a store, and checks each screen it reaches. open waits for a
 * started intent and builds the next activity from it. tap draws a frame, aims at the visible
 * centre and checks the hit before dispatching a down and an up. assertUsable walks the window's
 * views with check, which relies on reached and isIn to confirm that the top-most clickable view
 * under a control's centre belongs to it. Nothing runs on its own: every step advances the main
 * looper by hand before views are read.
 */
package com.veldaza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldaza.android.activity.FlashActivity;
import com.veldaza.android.activity.FunctionHelpActivity;
import com.veldaza.android.activity.Hss;
import com.veldaza.android.activity.LoginActivity;
import com.veldaza.android.activity.MainActivity;
import com.veldaza.android.activity.MainActivityTest;
import com.veldaza.android.activity.MytcwyActivity;
import com.veldaza.android.activity.NewShopcontentActivity;
import com.veldaza.android.activity.RestaurantNearbyListActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A user's first walk on a 360 x 740 dp phone, by touch from the launcher: the guide, each bottom
 * tab, 外卖 to a store, and sign-in from 我的. On each screen every control the code wires must have
 * a size, lie on the screen (or in something that scrolls) and be what a tap at its centre reaches.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", shadows = {MainActivityTest.RealTabActivity.class, MainActivityTest.RealTabHost.class,
		MainActivityTest.RealTabSpec.class, MainActivityTest.NoSdkSandbox.class})
public class WalkFromStartTest extends BackendTestBase {

	@Test
	public void everyControlOnTheFirstScreensCanBeTapped() {
		// Touch mode makes the screens behave as they do after a finger touch rather than key
		// navigation.
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		Activity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
		Activity guide = open(flash, FunctionHelpActivity.class);
		View pages = guide.findViewById(R.id.guidePages);
		// Two leftward flings move the guide along; the next line waits until the guide has
		// started MainActivity.
		swipeLeft(pages);
		swipeLeft(pages);
		MainActivity main = (MainActivity) open(guide, MainActivity.class);
		// The channel grid is filled from worker threads, so the looper is run until it has
		// children.
		waitFor(() -> channels(main).getChildCount() > 0);
		assertUsable(main);

		int[] tabs = {R.id.radio_button1, R.id.radio_button2, R.id.radio_button3, R.id.radio_button4};
		// Tabs are tapped in this order, so after the last one the embedded screen must be
		// MytcwyActivity.
		for (int tab : tabs) {
			tap(main.findViewById(tab));
			assertUsable(main);
		}
		assertEquals(MytcwyActivity.class, main.getLocalActivityManager().getCurrentActivity().getClass());
		tap(main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.home_title));
		// The login start is looked for on main, the host of the embedded screen that was tapped.
		assertUsable(open(main, LoginActivity.class));

		tap(main.findViewById(R.id.radio_button0));
		assertEquals(Hss.class, main.getLocalActivityManager().getCurrentActivity().getClass());
		waitFor(() -> channels(main).getChildCount() > 0);
		tap(channels(main).getChildAt(0));
		Activity list = open(main, RestaurantNearbyListActivity.class);
		AbsListView rows = ((PullToRefreshListView) list.findViewById(R.id.rnl_list)).getRefreshableView();
		// More than one row is needed because row index 1 is tapped below.
		waitFor(() -> rows.getChildCount() > 1);
		assertUsable(list);
		tap(rows.getChildAt(1));
		assertUsable(open(list, NewShopcontentActivity.class));
	}

	private static ViewGroup channels(MainActivity main) {
		return main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.changgridv);
	}

	/** Waits for the screen from to start one of the given class, and opens it. */
	private Activity open(Activity from, Class<? extends Activity> type) {
		// A one-slot array lets the lambda hand the found intent back out.
		Intent[] next = new Intent[1];
		// getNextStartedActivity consumes each intent, so a start of some other class is dropped
		// and polling goes on.
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
				&& type.getName().equals(next[0].getComponent().getClassName()));
		Activity screen = Robolectric.buildActivity(type, next[0]).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/** Runs the main looper and its clock while the app's worker threads finish. */
	private static void waitFor(BooleanSupplier condition) {
		// Twenty seconds of wall time; each round moves the looper clock 100 ms and sleeps 20 ms
		// so the app's threads get real time.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("condition not met in time", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			SystemClock.sleep(20);
		}
	}

	private void tap(View v) {
		assertNotNull(v);
		// A frame after the clock moves on, as a phone draws one, ends a running scroll animation.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View root = v.getRootView();
		// Drawing the whole window into a bitmap sized to the root gives the frame; a root of zero
		// width or height makes createBitmap throw.
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		Rect shown = new Rect();
		// The visible part is aimed at, so a partly shown control is still hit: a view spanning y
		// 700 to 800 in a 740-tall window has its tap sent at y 720.
		v.getGlobalVisibleRect(shown);
		float x = shown.exactCenterX();
		float y = shown.exactCenterY();
		// The hit is checked before any event is sent, so a failure names the covering view.
		assertReached(root, v, x, y);
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Down and up share the down time t and are 50 ms apart, a short tap rather than a long
		// press.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void swipeLeft(View pager) {
		long t = SystemClock.uptimeMillis();
		int y = pager.getHeight() / 2;
		// Coordinates are local to the pager because the events go to it directly.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
		for (int i = 1; i <= 5; i++) {
			// Five moves of 50 px each take x from 300 to 50 within 50 ms, a fast leftward fling.
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 300 - 50 * i, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, y, 0));
		// One second of clock lets the page settle before anything else is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Each wired control that shows has a size, lies on the screen and takes a tap at its centre. */
	private static void assertUsable(Activity screen) {
		// The decor view covers everything in the window, not only the content layout.
		View root = screen.getWindow().getDecorView();
		check(root, root, false);
	}

	private static void check(View root, View v, boolean scrolls) {
		// A hidden or gone view is skipped together with its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v.hasOnClickListeners() || v instanceof EditText || v instanceof CompoundButton) {
			assertTrue(name(v) + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
			Rect shown = new Rect();
			// whole is true only when the visible rect equals the full size, so a clipped control
			// counts as not whole.
			boolean whole = v.getGlobalVisibleRect(shown) && shown.width() == v.getWidth() && shown.height() == v.getHeight();
			// A control that is not whole passes only inside something that scrolls.
			assertTrue(name(v) + " is off the screen", whole || scrolls);
			if (whole) {
				assertReached(root, v, shown.exactCenterX(), shown.exactCenterY());
			}
		}
		if (v instanceof ViewGroup) {
			// Once true, scrolls stays true for every descendant below that container.
			boolean inner = scrolls || v instanceof ScrollView || v instanceof HorizontalScrollView
					|| v instanceof AbsListView || v instanceof android.support.v4.view.ViewPager;
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				check(root, ((ViewGroup) v).getChildAt(i), inner);
			}
		}
	}

	/** A tap at window point (x, y) reaches v, a view inside it, or the list that v is a row of. */
	private static void assertReached(View root, View v, float x, float y) {
		View reached = reached(root, x, y);
		// A list row passes when the list itself takes the tap: reached is then the AdapterView
		// and v lies inside it.
		assertTrue(name(v) + " is covered by " + (reached == null ? "nothing" : name(reached)),
				reached == v || isIn(reached, v) || reached instanceof AdapterView && isIn(v, reached));
	}

	/** The view that a tap at window point (x, y) reaches: the top-most clickable one under it. */
	private static View reached(View v, float x, float y) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Bounds are in window coordinates and half-open, so x equal to left plus width is
		// outside.
		if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
			return null;
		}
		if (v instanceof ViewGroup) {
			// Children are tried from last to first because later children draw on top.
			for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
				View hit = reached(((ViewGroup) v).getChildAt(i), x, y);
				if (hit != null) {
					return hit;
				}
			}
		}
		// When no child claims the point, v answers only if it takes taps itself; otherwise null
		// makes the caller try earlier siblings and then the parent.
		return v.isClickable() || v.isLongClickable() || v instanceof AdapterView ? v : null;
	}

	private static boolean isIn(View child, View parent) {
		// The walk starts at the parent, so a view is never counted as inside itself, and a null
		// child gives false.
		for (Object p = child == null ? null : child.getParent(); p instanceof View; p = ((View) p).getParent()) {
			if (p == parent) {
				return true;
			}
		}
		return false;
	}

	private static String name(View v) {
		// Views without a positive id are named by class.
		return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
	}
}
