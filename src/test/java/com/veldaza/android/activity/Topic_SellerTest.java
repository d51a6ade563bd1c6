/*
 * Tests the topic store list for topic 5 in channel 1: its title and three stores, opening a store
 * page with its id, the banner opening another topic list, and back finishing the screen. A
 * location is saved to preferences before the screen starts.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class Topic_SellerTest extends BackendTestBase {

	@Test
	public void listsTheTopicStoresAndOpensThem() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("locationInfo", Context.MODE_PRIVATE).edit()
				.putString("latitude", "30.2741").putString("longitude", "120.1551").commit();
		Intent intent = new Intent(app, Topic_Seller.class).putExtra("Topicid", 5).putExtra("ChannelID", 1).putExtra("SourceID", 1);
		Topic_Seller activity = Robolectric.buildActivity(Topic_Seller.class, intent).setup().get();
		until(() -> activity.storeList.getAdapter() != null && activity.channelName.getText().length() > 0);
		assertEquals("夏日清凉", activity.channelName.getText().toString());
		assertEquals(3, activity.storeList.getAdapter().getCount());

		// The expected id comes from the adapter's first item, so the check does not depend on
		// store order.
		int first = ((app.model.StoreSummary) activity.storeList.getItemAtPosition(0)).id;
		// A null view at position 0 is enough for the item click listener to open the store.
		activity.storeList.performItemClick(null, 0, 0);
		Intent shop = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewShopcontentActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(first, shop.getIntExtra("merchantID", -1));

		ViewGroup pager = activity.cycleViewPager.getViewPager();
		until(() -> pager.getChildCount() > 0);
		pager.getChildAt(0).performClick();
		Intent topic = shadowOf(activity).getNextStartedActivity();
		assertEquals(Topic_Seller.class.getName(), topic.getComponent().getClassName());
		// The opened topic list keeps source id 1.
		assertEquals(1, topic.getIntExtra("SourceID", -1));

		activity.findViewById(R.id.back).performClick();
		// Back only finishes the activity.
		assertTrue(activity.isFinishing());
	}
}
