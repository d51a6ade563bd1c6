/*
 * Checks that the channel 6 group-buy list shows its one goods. Tapping it must open the Egou
 * detail screen with GoodsID 18 and flag 1, the flag that turns that screen's add button into a
 * direct order.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GroupBuyActivityTest extends BackendTestBase {

	@Test
	public void groupBuyGoodsOfTheChannelOpenTheirDetail() {
		GroupBuyActivity activity = Robolectric.buildActivity(GroupBuyActivity.class, new Intent().putExtra("ChannelID", 6)).setup().get();
		ListView list = activity.findViewById(R.id.groupbuy_list);
		until(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		// The row is built straight from the adapter, so its name can be read without a layout
		// pass.
		assertEquals("蓝牙耳机", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.em_name)).getText().toString());

		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(EgouDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(18, open.getIntExtra("GoodsID", 0));
		assertEquals(1, open.getIntExtra("flag", 0));
	}
}
