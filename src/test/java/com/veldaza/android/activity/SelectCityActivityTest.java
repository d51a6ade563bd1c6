/*
 * Checks SelectCityActivity once its city adapter exists and location has finished. The located
 * city in the header can be picked directly. A touch on the letter sidebar shows that letter in an
 * overlay and maps it to the first row for that letter. A city whose service is not open is
 * refused with a toast, while an open city is stored in AppConfig before the screen closes.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;
import com.veldaza.android.util.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import address.City;

public class SelectCityActivityTest extends BackendTestBase {

	private SelectCityActivity cities() {
		SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
		until(() -> activity.adapter != null && activity.located);
		return activity;
	}

	/**
	 * Finds a city's row by its title; a missing title fails the test with that title as the
	 * message.
	 */
	private static int row(SelectCityActivity activity, String title) {
		for (int i = 0; i < activity.cities.size(); i++) {
			if (((City) activity.cities.get(i)).title.equals(title)) {
				return i;
			}
		}
		throw new AssertionError(title);
	}

	@Test
	public void theLocatedCityIsTakenFromTheHeader() {
		SelectCityActivity activity = cities();
		assertEquals("杭州市", activity.currentCityView.getText().toString());
		activity.findViewById(R.id.layout3).performClick();
		assertTrue(activity.isFinishing());
		// Picking the header city stores id 1 both in AppConfig and under cityID in locationInfo.
		assertEquals(Integer.valueOf(1), AppConfig.cityId);
		assertEquals(1, activity.getSharedPreferences("locationInfo", Context.MODE_PRIVATE).getInt("cityID", 0));
	}

	@Test
	public void aCityIsPickedFromTheIndexedListAndAnOfflineOneRefused() {
		SelectCityActivity activity = cities();
		assertEquals(3, activity.cityListView.getAdapter().getCount());

		// Touches the middle of band 14, counting from 0, of 27 equal bands of the sidebar height.
		// The test expects that band to be the letter N.
		float y = activity.ownListView.getHeight() * 14.5f / 27;
		activity.ownListView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals("N", ((TextView) activity.overlayView).getText().toString());
		assertEquals(row(activity, "宁波"), ((Integer) activity.letterIndex.get("N")).intValue());

		// The refused city leaves the activity open, so the next pick is made on the same screen.
		activity.cityListView.performItemClick(null, row(activity, "北京"), 0);
		assertEquals("该城市尚未开通,敬请关注!", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		activity.cityListView.performItemClick(null, row(activity, "宁波"), 0);
		assertTrue(activity.isFinishing());
		assertEquals("宁波", AppConfig.cityName);
		assertEquals(Integer.valueOf(2), AppConfig.cityId);
	}
}
