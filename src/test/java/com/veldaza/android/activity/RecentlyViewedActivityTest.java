package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.db.LocalDbManager;
import app.model.RestaurantInfo;

public class RecentlyViewedActivityTest extends BackendTestBase {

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
		r.image = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		db.saveRestaurant(app, r);
	}

	@Test
	public void keepsTwentyNewestFirstOnceEachAndClears() {
		Application app = RuntimeEnvironment.getApplication();
		LocalDbManager db = new LocalDbManager(app);
		for (int i = 1; i <= 21; i++) {
			viewed(db, app, i, String.format("2024-05-01 10:%02d:00", i));
		}
		viewed(db, app, 5, "2024-05-01 11:00:00");

		RecentlyViewedActivity a = Robolectric.buildActivity(RecentlyViewedActivity.class).setup().get();
		ListView list = a.findViewById(R.id.rec_list);
		assertEquals(20, list.getAdapter().getCount());
		assertEquals("店5", ((TextView) list.getChildAt(0).findViewById(R.id.rec_merchantName)).getText().toString());
		assertEquals("中式快餐", ((TextView) list.getChildAt(0).findViewById(R.id.rec_cuisine)).getText().toString());
		assertEquals("店21", ((TextView) list.getChildAt(1).findViewById(R.id.rec_merchantName)).getText().toString());

		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MerchantDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(21, next.getIntExtra("merchantID", 0));

		a.findViewById(R.id.rec_clear).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		until(() -> list.getAdapter().getCount() == 0);
		assertEquals(0, db.getRestaurants().size());
	}
}
