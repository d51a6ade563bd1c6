/*
 * Exercises the recently-viewed list in two ways. One test writes visit records straight into
 * LocalDbManager and checks that the list keeps twenty distinct stores, newest visit first. The
 * other goes through the real flow: opening MerchantDetailActivity records the store, tapping the
 * row opens that store again with its id and name, and confirming the clear dialog empties both
 * the list and the stored records. Each check builds a fresh RecentlyViewedActivity after writing,
 * so the list shows only what is stored when the activity is created.
 */
package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import app.db.LocalDbManager;
import app.model.RestaurantInfo;
import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RecentlyViewedActivityTest extends BackendTestBase {

	/**
	 * Saves one visit record with every field the row binds filled in. The id drives name, address
	 * and distance, so each new id gives a distinct store, and the time string decides the order.
	 */
	private static void viewed(LocalDbManager db, Application app, int id, String time) {
		RestaurantInfo r = new RestaurantInfo();
		r.merchantId = id;
		r.merchantType = 1;
		r.name = "店" + id;
		r.address = "文三路" + id + "号";
		r.cuisine = "";
		r.defaultCuisine = "中式快餐";
		r.distance = 100 * id;
		r.score = 4.5f;
		r.discount = 0.0;
		r.time = time;
		// A 4×4 ARGB bitmap gives the record a real image drawable, so the saved record is
		// complete.
		r.image = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		db.saveRestaurant(app, r);
	}

	@Test
	public void keepsTwentyNewestFirstOnceEach() {
		Application app = RuntimeEnvironment.getApplication();
		LocalDbManager db = new LocalDbManager(app);
		// Visits stores 1 to 21 at minutes 1 to 21 of the same hour, so store 21 is the newest and
		// store 1 the oldest.
		for (int i = 1; i <= 21; i++) {
			viewed(db, app, i, String.format("2024-05-01 10:%02d:00", i));
		}
		// Revisiting store 5 later must move it to the top rather than add a second row. With 21
		// distinct stores and a cap of 20, store 1 is the one that drops out.
		viewed(db, app, 5, "2024-05-01 11:00:00");

		RecentlyViewedActivity a = Robolectric.buildActivity(RecentlyViewedActivity.class).setup().get();
		ListView list = a.findViewById(R.id.rec_list);
		assertEquals(20, list.getAdapter().getCount());
		assertEquals("店5", ((TextView) list.getChildAt(0).findViewById(R.id.rec_merchantName)).getText().toString());
		// The cuisine is empty, so the row is expected to fall back to defaultCuisine.
		assertEquals("中式快餐", ((TextView) list.getChildAt(0).findViewById(R.id.rec_cuisine)).getText().toString());
		assertEquals("店21", ((TextView) list.getChildAt(1).findViewById(R.id.rec_merchantName)).getText().toString());
	}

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
		// The negative button is the one that confirms clearing here, and a newly built activity
		// must then find no records left.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		until(() -> list.getAdapter().getCount() == 0);
		assertEquals(0, Robolectric.buildActivity(RecentlyViewedActivity.class).setup().get().records.size());
	}
}
