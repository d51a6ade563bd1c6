/*
 * Drives the channel 6 store home end to end against the test backend. It waits for the two goods
 * blocks to appear, then tests each way out of the page by reading the Intent the activity's
 * shadow recorded. Each getNextStartedActivity call consumes one recorded Intent, so every tap
 * must be followed by its own read, in the same order. The final add-and-pay step checks the
 * static MainActivity.carRadio, which only exists once a MainActivity has been built.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EGouActivityTest extends BackendTestBase {

	@Test
	public void storeHomeOpensGoodsClassesGroupBuyAndChecksOut() {
		// Built so that the static MainActivity.carRadio read at the end of the test exists.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		EGouActivity activity = Robolectric.buildActivity(EGouActivity.class, new Intent().putExtra("ChannelID", 6)).setup().get();
		ViewGroup blocks = activity.findViewById(R.id.jinpingood);
		// The blocks are filled from the backend's answer, so the test waits for both before
		// reading any of them.
		until(() -> blocks.getChildCount() == 2);
		assertEquals("易购商城", ((TextView) activity.findViewById(R.id.flowerstorename)).getText().toString());
		assertEquals(1, activity.shopListView.getAdapter().getCount());

		activity.shopListView.performItemClick(null, 0, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(EgouDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(18, open.getIntExtra("GoodsID", 0));

		GridView classes = activity.findViewById(R.id.goodfenleigridv);
		classes.performItemClick(null, 1, 0);
		open = shadowOf(activity).getNextStartedActivity();
		assertEquals(FlowerlistActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(7002, open.getIntExtra("classid", 0));
		assertEquals(7, open.getIntExtra("storeId", 0));

		activity.findViewById(R.id.moregoods).performClick();
		open = shadowOf(activity).getNextStartedActivity();
		assertEquals(GroupBuyActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(6, open.getIntExtra("ChannelID", 0));

		// Block 1's grid adapter builds a fresh cell for position 0, so its add button can be
		// clicked without laying out the grid.
		GridView goods = blocks.getChildAt(1).findViewById(R.id.flowergridv);
		goods.getAdapter().getView(0, null, goods).findViewById(R.id.jia).performClick();
		// The cart badge changes only after the add has been processed, so it must read 1 before
		// paying.
		until(() -> "1".equals(activity.cartBadgeButton.getText().toString()));
		activity.payButton.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(MainActivity.carRadio.isChecked());
	}
}
