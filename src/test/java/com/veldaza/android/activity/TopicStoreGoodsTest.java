/*
 * Tests the topic goods screen for topic 5: its title, a grid background coloured from the topic,
 * the goods count, the banner opening another topic screen, and the back button. A location is
 * saved to preferences first so the screen has one to read.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TopicStoreGoodsTest extends BackendTestBase {

	@Test
	public void showsTheTopicGoodsInItsColour() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("locationInfo", Context.MODE_PRIVATE).edit()
				.putString("latitude", "30.2741").putString("longitude", "120.1551").commit();
		Intent intent = new Intent(app, TopicStoreGoods.class).putExtra("Topicid", 5).putExtra("ChannelID", 4).putExtra("SourceID", 2);
		TopicStoreGoods activity = Robolectric.buildActivity(TopicStoreGoods.class, intent).setup().get();
		// Title and grid fill in separately, so the wait needs both.
		until(() -> activity.goodsGrid.getAdapter() != null && activity.channelName.getText().length() > 0);
		assertEquals("零食节", activity.channelName.getText().toString());
		// The background is a plain colour parsed from the topic's hex value.
		assertEquals(Color.parseColor("#33AA55"), ((ColorDrawable) activity.gridLayout.getBackground()).getColor());
		assertEquals(3, activity.goodsGrid.getAdapter().getCount());

		ViewGroup pager = activity.cycleViewPager.getViewPager();
		// Banner pages are added after loading, so the first is clicked once one exists.
		until(() -> pager.getChildCount() > 0);
		pager.getChildAt(0).performClick();
		Intent topic = shadowOf(activity).getNextStartedActivity();
		assertEquals(TopicStoreGoods.class.getName(), topic.getComponent().getClassName());
		// The opened topic screen keeps source id 2 from this one.
		assertEquals(2, topic.getIntExtra("SourceID", -1));

		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}
}
