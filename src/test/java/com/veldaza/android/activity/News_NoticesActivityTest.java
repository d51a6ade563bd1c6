/*
 * Checks the notices list end to end. After logging in, the activity loads three notices from the
 * backend and shows an unread marker on each unread row. Tapping a row clears its marker, and the
 * server records that notice as read for the user. A fourth notice is then added straight to the
 * server state, and a pull-to-refresh gesture built from raw touch events must reload the list
 * with the new notice first.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.BackendServer;
import backend.State;

public class News_NoticesActivityTest extends BackendTestBase {

	@Test
	public void noticesShowTapMarksReadAndSwipeReloads() throws Exception {
		State.User u = MytcwyActivityTest.login();
		News_NoticesActivity activity = Robolectric.buildActivity(News_NoticesActivity.class).setup().get();
		// The adapter is set only once the response arrives, so wait both for it and for all three
		// notices.
		until(() -> activity.listView.getAdapter() != null && activity.listView.getAdapter().getCount() == 3);
		// Row index 1 is the notice with id 2, which the read check below relies on.
		View row = MyAddrActivityTest.row(activity.listView, 1);
		assertEquals("配送时间调整", ((TextView) row.findViewById(R.id.news_totle)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.img_weidu).getVisibility());

		activity.listView.performItemClick(row, 1, 0);
		// The marker turns INVISIBLE rather than GONE, so the row keeps its size.
		until(() -> row.findViewById(R.id.img_weidu).getVisibility() == View.INVISIBLE);
		// The tap must reach the server: the logged-in user's set of read notices now holds id 2.
		assertTrue(u.readNotices.contains(2));

		State.Notice n = new State.Notice();
		n.id = 3;
		n.title = "新店上线";
		n.content = "本周新增三家商户。";
		n.author = "平台";
		n.time = "2026-01-01 08:00:00";
		// The notice is put only into the server state, so only a real reload can show it.
		BackendServer.state().notices.add(n);
		long t = SystemClock.uptimeMillis();
		// The drag starts at y 50 and moves down 60 pixels per step for ten steps, ending at y
		// 650. That 600-pixel pull is enough to start the refresh, and the up event then releases
		// it.
		activity.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int k = 1; k <= 10; k++) {
			activity.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, 100, 50 + 60 * k, 0));
		}
		activity.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 650, 0));
		// The refresh has only started here; the reload itself waits for the spinner animation
		// that is ended below.
		assertTrue(activity.swipeRefresh.isRefreshing());
		// The layout tells its listener when its spinner's view animation ends, which Robolectric
		// never reports: end it here.
		Method end = View.class.getDeclaredMethod("onAnimationEnd");
		end.setAccessible(true);
		for (int k = 0; k < activity.swipeRefresh.getChildCount(); k++) {
			// Only the spinner child gets the call; the list view is skipped so its own animation
			// state is left alone.
			if (activity.swipeRefresh.getChildAt(k) != activity.listView) {
				end.invoke(activity.swipeRefresh.getChildAt(k));
			}
		}
		until(() -> activity.listView.getAdapter().getCount() == 4);
		// The new notice appears at index 0, so the list puts the newest notice on top.
		assertEquals("新店上线", ((TextView) MyAddrActivityTest.row(activity.listView, 0).findViewById(R.id.news_totle))
				.getText().toString());
	}
}
