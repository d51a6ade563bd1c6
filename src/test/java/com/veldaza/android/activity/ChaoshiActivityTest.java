/*
 * Opens the supermarket-style channel screen with a channel id and name in its intent. It waits
 * for the list and the class grid to get adapters from the backend, then checks where taps on the
 * class grid, store grid and store list lead. The dry-cleaning channel is expected to send class
 * taps to a different list screen, pass the store id too, and hide the ad area.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class ChaoshiActivityTest extends BackendTestBase {

	static Intent channel(int id, String name) {
		// Intent extras are looked up by exact key, capital letters included.
		return new Intent().putExtra("ChannelID", id).putExtra("Channelname", name);
	}

	static GridView grid(ChaoshiActivity activity, String name) {
		// The grids are read by private field name through reflection, so renaming a field breaks
		// these tests at run time, not at compile time.
		return ReflectionHelpers.getField(activity, name);
	}

	@Test
	public void supermarketHomeShowsClassesGoodsAndStoresAndOpensThem() {
		ChaoshiActivity activity = Robolectric.buildActivity(ChaoshiActivity.class, channel(4, "超市")).setup().get();
		// Both adapters are set only after the backend answers, so the test polls for both.
		until(() -> activity.listView.getRefreshableView().getAdapter() != null && grid(activity, "classGridView").getAdapter() != null);
		assertEquals("超市", ((TextView) activity.findViewById(R.id.channelname)).getText().toString());
		assertTrue(activity.adv1View.hasOnClickListeners());

		grid(activity, "classGridView").performItemClick(null, 0, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChaoshiListActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(5000, open.getIntExtra("classid", 0));

		grid(activity, "storeGridView").performItemClick(null, 0, 0);
		open = shadowOf(activity).getNextStartedActivity();
		assertEquals(FlowerDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(12, open.getIntExtra("GoodsID", 0));

		ListView list = activity.listView.getRefreshableView();
		// ListView item positions count header views, so the first real row sits at
		// getHeaderViewsCount().
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		open = shadowOf(activity).getNextStartedActivity();
		assertEquals(FlowerStoreAct.class.getName(), open.getComponent().getClassName());
		assertEquals(5, open.getIntExtra("storeId", 0));

		GridView classes = grid(activity, "classGridView");
		// Asks for cell 1 while passing cell 0's view as convertView, as a scrolling grid recycles
		// cells. The label must match a freshly built cell 1, so a reused view may not keep its
		// old text.
		View reused = classes.getAdapter().getView(1, classes.getAdapter().getView(0, null, classes), classes);
		assertEquals(((TextView) classes.getAdapter().getView(1, null, classes).findViewById(R.id.text11)).getText().toString(),
				((TextView) reused.findViewById(R.id.text11)).getText().toString());
	}

	@Test
	public void dryCleaningChannelOpensTheStoreGoodsListAndHidesTheAds() {
		ChaoshiActivity activity = Robolectric.buildActivity(ChaoshiActivity.class, channel(5, "干洗")).setup().get();
		until(() -> activity.listView.getRefreshableView().getAdapter() != null && grid(activity, "classGridView").getAdapter() != null);
		// headerView is private, so it is read by reflection; its ad area must be GONE for this
		// channel.
		assertEquals(View.GONE, ((View) ReflectionHelpers.getField(activity, "headerView")).findViewById(R.id.chaoshigglay).getVisibility());

		grid(activity, "classGridView").performItemClick(null, 0, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(CleanListActivity.class.getName(), open.getComponent().getClassName());
		// This channel's class tap is expected to pass the store id along with the class id.
		assertEquals(6001, open.getIntExtra("classid", 0));
		assertEquals(6, open.getIntExtra("storeId", 0));
	}
}
