/*
 * Checks the channel 3 flower page. Once its store list adapter and banner exist, the test taps a
 * banner page, the single recommended goods and the first store, and reads the Intent each tap
 * starts. The recommended grid is private, so it is read through ReflectionHelpers by its field
 * name gridView.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.veldaza.android.BackendTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class FlowerchanActivityTest extends BackendTestBase {

	@Test
	public void flowerChannelShowsBannerGoodsAndStoresAndOpensThem() {
		Intent intent = new Intent().putExtra("ChannelID", 3).putExtra("Channelname", "鲜花");
		FlowerchanActivity activity = Robolectric.buildActivity(FlowerchanActivity.class, intent).setup().get();
		ListView list = activity.listView.getRefreshableView();
		// The list adapter and the banner are both set from the backend's answer, so the test
		// waits for both.
		until(() -> list.getAdapter() != null && activity.cycleViewPager != null);
		assertEquals(3, activity.cycleViewPager.getViewPager().getAdapter().getCount());

		// one tap on the banner opens its goods
		activity.cycleViewPager.getViewPager().getChildAt(0).performClick();
		Intent banner = shadowOf(activity).getNextStartedActivity();
		assertEquals(FlowerDetailActivity.class.getName(), banner.getComponent().getClassName());
		assertEquals(9, banner.getIntExtra("GoodsID", 0));

		GridView goods = ReflectionHelpers.getField(activity, "gridView");
		assertEquals(1, goods.getAdapter().getCount());
		goods.performItemClick(null, 0, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(FlowerDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(9, open.getIntExtra("GoodsID", 0));

		// Positions include the list's header views, so the first store row is at
		// getHeaderViewsCount().
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		open = shadowOf(activity).getNextStartedActivity();
		assertEquals(FlowerStoreAct.class.getName(), open.getComponent().getClassName());
		assertEquals(4, open.getIntExtra("storeId", 0));
	}
}
