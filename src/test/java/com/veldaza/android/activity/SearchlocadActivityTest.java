/*
 * Tests the delivery-place picker. Its buttons open address search, city choice and, with nobody
 * logged in, the login screen for a result. Once the located address is saved in timelocation,
 * tapping it copies the place into locationInfo and closes the picker. The second test logs the
 * demo user in with one saved address, opens the picker from the Hss home screen and picks that
 * address. It then checks that home reloads stores for that city on resume.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.AdapterView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;
import com.veldaza.android.util.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import backend.State;

public class SearchlocadActivityTest extends BackendTestBase {

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Returns the class name of the next activity the given activity started; it throws if none
	 * was started.
	 */
	private static String next(SearchlocadActivity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theLocatedAddressBecomesTheDeliveryPlace() {
		SearchlocadActivity activity = Robolectric.buildActivity(SearchlocadActivity.class).setup().get();
		activity.findViewById(R.id.search_locatword).performClick();
		assertEquals(SelectAdrssActivity.class.getName(), next(activity));
		activity.findViewById(R.id.select_city).performClick();
		assertEquals(SelectCityActivity.class.getName(), next(activity));
		activity.findViewById(R.id.addnewbtn).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// The located address is written asynchronously, so the location row is tapped only after
		// it has been saved.
		until(() -> prefs("timelocation").getString("taddress", null) != null);
		activity.findViewById(R.id.location).performClick();
		assertTrue(activity.isFinishing());
		assertEquals("浙江省杭州市西湖区文三路100号", prefs("locationInfo").getString("address", null));
		assertEquals("30.2741", prefs("locationInfo").getString("latitude", null));
	}

	@Test
	public void aSavedAddressIsChosenAndTheHomeReloadsThere() {
		State.User user = BackendServer.state().userByPhone("13800000000");
		// A saved address for the demo user in city 2, with its own coordinates. Its id 77 is what
		// the pick stores as adrssid.
		State.Address saved = new State.Address();
		saved.id = 77;
		saved.userId = user.id;
		saved.cityId = 2;
		saved.cityName = "宁波市";
		saved.name = "张三";
		saved.tel = "13800000000";
		saved.addr = "宁波市海曙区中山西路2号";
		saved.addrDesc = "3楼";
		saved.lat = "29.87";
		saved.lng = "121.546";
		BackendServer.state().addresses.add(saved);
		// Writes the login preferences directly, so the home screen and the picker treat the demo
		// user as logged in.
		prefs("memberID").edit().putString("memberID", String.valueOf(user.id)).putString("password", user.password).commit();

		ActivityController<Hss> home = Robolectric.buildActivity(Hss.class).setup();
		Hss hss = home.get();
		until(() -> hss.findViewById(R.id.changgridv) != null && ((AdapterView<?>) hss.findViewById(R.id.changgridv)).getAdapter() != null);
		hss.locationText.performClick();
		Intent picker = shadowOf(hss).getNextStartedActivityForResult().intent;

		// Home is paused and stopped while the picker runs, then restarted afterwards, as it would
		// be behind another activity.
		home.pause().stop();
		SearchlocadActivity activity = Robolectric.buildActivity(SearchlocadActivity.class, picker).setup().get();
		until(() -> activity.addressListView.getAdapter() != null);
		assertEquals(1, activity.addressListView.getAdapter().getCount());
		activity.addressListView.performItemClick(null, 0, 0);
		assertTrue(activity.isFinishing());
		assertEquals("77", prefs("locationInfo").getString("adrssid", null));

		home.restart().start().resume();
		// After the restart, home shows the address without its city prefix and loads the single
		// store, id 9, of the chosen city.
		until(() -> "海曙区中山西路2号".equals(hss.locationText.getText().toString()) && hss.takeOutStores.size() == 1);
		assertEquals(9, ((StoreItem) hss.takeOutStores.get(0)).id);
		assertEquals("宁波市", AppConfig.cityName);
	}
}
