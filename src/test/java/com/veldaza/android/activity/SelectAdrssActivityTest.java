/*
 * Checks the place search of SelectAdrssActivity. Typing a name lists the matching places. Picking
 * one stores its name and coordinates in locationInfo and returns to MainActivity. A query with no
 * match replaces the earlier results with an empty list.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;
import com.veldaza.android.util.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SelectAdrssActivityTest extends BackendTestBase {

	@Test
	public void aPlaceFoundByNameBecomesTheDeliveryPlace() {
		// AppConfig.cityName is static, so it is set in each test rather than relying on what
		// earlier tests left behind.
		AppConfig.cityName = "杭州市";
		SelectAdrssActivity activity = Robolectric.buildActivity(SelectAdrssActivity.class).setup().get();
		((TextView) activity.findViewById(R.id.search_locatword)).setText("广场");
		// The query runs on the text change alone; no search button is pressed.
		until(() -> activity.listView.getAdapter() != null);
		assertEquals(2, activity.listView.getAdapter().getCount());
		assertEquals("西湖文化广场", ((app.model.Place) activity.listView.getAdapter().getItem(0)).name);

		activity.listView.performItemClick(null, 0, 0);
		SharedPreferences prefs = activity.getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
		assertEquals("西湖文化广场", prefs.getString("address", null));
		assertEquals("30.278", prefs.getString("latitude", null));
		assertEquals("120.165", prefs.getString("longitude", null));
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aQueryThatFindsNothingClearsTheEarlierPlaces() {
		AppConfig.cityName = "杭州市";
		SelectAdrssActivity activity = Robolectric.buildActivity(SelectAdrssActivity.class).setup().get();
		TextView input = activity.findViewById(R.id.search_locatword);
		input.setText("广场");
		until(() -> activity.listView.getAdapter() != null);
		// The old adapter is kept so the wait below ends only once the empty result has been
		// applied, not while the earlier list is still shown.
		Object shown = activity.listView.getAdapter();
		input.setText("火星路");
		until(() -> activity.listView.getAdapter() != shown);
		assertEquals(0, activity.listView.getCount());
	}
}
