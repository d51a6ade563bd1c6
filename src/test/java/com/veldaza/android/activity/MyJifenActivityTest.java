/*
 * Tests that the points history loads a first page and adds more on pull-up until the server has
 * no more. pull() fakes a real finger drag on a PullToRefreshListView, so the list's own gesture
 * handling triggers the load; other test files reuse it for pull-down refresh.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.State;

public class MyJifenActivityTest extends BackendTestBase {

	/** Drags a finger down (pull to refresh) or up (pull for more) across the view. */
	static void pull(PullToRefreshListView v, boolean up) {
		// For a pull-up the list is scrolled near its end before layout; measuring and laying out
		// twice lets that selection take effect so the drag starts at the bottom of the list.
		for (int pass = 0; pass < 2; pass++) {
			if (up) {
				v.getRefreshableView().setSelection(v.getRefreshableView().getCount() - 2);
			}
			v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			v.layout(0, 0, 480, 800);
		}
		// The drag makes 12 moves of 50 px, 600 px in all: from y 700 to 100 when pulling up, or
		// from 100 to 700 when pulling down, with moves 10 ms apart and the release at 200 ms.
		long t = SystemClock.uptimeMillis();
		float y = up ? 700 : 100;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, y, 0));
		for (int k = 0; k < 12; k++) {
			y += up ? -50 : 50;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, MotionEvent.ACTION_MOVE, 240, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 240, y, 0));
	}

	@Test
	public void pointsHistoryPagesOnPullUp() {
		State.User u = MytcwyActivityTest.login();
		// Thirteen records worth 1 to 13 points each, so record k displays as "+k".
		for (int k = 1; k <= 13; k++) {
			State.Points p = new State.Points();
			p.userId = u.id;
			p.value = k;
			p.desc = "订单奖励" + k;
			p.time = "2026-01-01 10:00:00";
			BackendServer.state().points.add(p);
		}
		MyJifenActivity activity = Robolectric.buildActivity(MyJifenActivity.class).setup().get();
		until(() -> activity.adapter.getCount() == 12);
		// Position 1 holds the first record, 订单奖励1.
		View first = activity.adapter.getView(1, null, activity.listView.getRefreshableView());
		assertEquals("订单奖励1", ((TextView) first.findViewById(R.id.jfendes)).getText().toString());
		assertEquals("+1", ((TextView) first.findViewById(R.id.jfennum)).getText().toString());

		pull(activity.listView, true);
		// One pull-up brings the count from 12 to 14; a second finds nothing new, shows the
		// "没有更多了" toast and leaves the count at 14.
		until(() -> activity.adapter.getCount() == 14);
		pull(activity.listView, true);
		until(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(14, activity.adapter.getCount());
	}
}

