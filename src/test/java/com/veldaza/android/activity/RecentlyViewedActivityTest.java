package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class RecentlyViewedActivityTest extends BackendTestBase {

	@Test
	public void storesViewedAreListedOpenedAndCleared() {
		// opening a store page records it
		Intent in = new Intent();
		in.putExtra("merchantID", 2);
		in.putExtra("merchantName", "披萨工坊");
		in.putExtra("merchantType", 1);
		MerchantDetailActivity shop = Robolectric.buildActivity(MerchantDetailActivity.class, in).setup().get();
		until(() -> "披萨工坊".equals(NewShopcontentActivityTest.text(shop, R.id.shop_name)));

		RecentlyViewedActivity a = Robolectric.buildActivity(RecentlyViewedActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.rec_list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("披萨工坊", NewShopcontentActivityTest.text(row, R.id.rec_merchantName));
		assertEquals("西湖区黄龙路8号", NewShopcontentActivityTest.text(row, R.id.rec_address));
		assertEquals("西餐", NewShopcontentActivityTest.text(row, R.id.rec_cuisine));

		list.performItemClick(row, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MerchantDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("merchantID", -1));
		assertEquals("披萨工坊", next.getStringExtra("merchantName"));

		a.findViewById(R.id.rec_clear).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		until(() -> list.getAdapter().getCount() == 0);
		assertEquals(0, Robolectric.buildActivity(RecentlyViewedActivity.class).setup().get().records.size());
	}
}
