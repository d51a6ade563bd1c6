/*
 * Taps each position of the channel grid and checks the screen it starts and the channel extra it
 * passes. A position with no screen only shows a toast. A stopped backend brings up the offline
 * layout, and a single back press only warns.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.veldaza.android.BackendTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

public class ChannelActivityTest extends BackendTestBase {

	private ChannelActivity channels() {
		ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class).setup().get();
		// The grid adapter is set after the channel list loads, so callers get an activity whose
		// grid is ready to tap.
		until(() -> activity.channelGrid.getAdapter() != null);
		return activity;
	}

	private static Intent tap(ChannelActivity activity, int pos, Class<?> screen) {
		// A null view, with the position used as both position and id, is enough for the grid's
		// item click handler.
		activity.channelGrid.performItemClick(null, pos, pos);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void listsTheChannelsAndOpensEachById() {
		ChannelActivity activity = channels();
		assertEquals(7, activity.channelGrid.getAdapter().getCount());
		// Extras differ by screen: some get Channelname, some get ChannelID as an int, and the
		// ticket screen gets ChannelID as a string, so each is read with the matching getter.
		assertEquals("外卖", tap(activity, 0, RestaurantNearbyListActivity.class).getStringExtra("Channelname"));
		assertEquals(3, tap(activity, 2, FlowerchanActivity.class).getIntExtra("ChannelID", -1));
		assertEquals("超市频道", tap(activity, 3, ChaoshiActivity.class).getStringExtra("Channelname"));
		assertEquals("干洗频道", tap(activity, 4, ChaoshiActivity.class).getStringExtra("Channelname"));
		assertEquals(6, tap(activity, 5, EGouActivity.class).getIntExtra("ChannelID", -1));
		assertEquals("7", tap(activity, 6, TicketActivity.class).getStringExtra("ChannelID"));

		// Position 1 only shows a toast and starts nothing, so the next started intent is null.
		activity.channelGrid.performItemClick(null, 1, 1);
		assertEquals("即将上线， 尽请期待", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void anUnreachableServerShowsTheNoNetworkView() {
		// The backend is stopped before the screen loads, so its request fails, which should show
		// the no-network layout and hide the normal one.
		BackendServer.stop();
		ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class).setup().get();
		until(() -> activity.noNetLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.netLayout.getVisibility());
	}

	@Test
	public void backOnceAsksForASecondPress() {
		ChannelActivity activity = channels();
		// onKeyDown returns true for the first back press, consuming it; the screen shows a toast
		// and stays open.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出示例应用", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
