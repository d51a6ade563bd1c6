/*
 * Exercises the home tab screen against the local backend. At startup it locates, saves the
 * location, and loads banners, the channel grid, recommended shops and a take-out list; each tap
 * must then open a given screen with given extras. Other tests cover recycled grid cells and an ad
 * tapped before any data arrives. They also cover swapping the take-out batch, the choice between
 * the current and a saved address when they differ, the retry panel when the server is down, and
 * the two-press back exit. home() waits until both the channel grid and the take-out list have
 * adapters.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;
import com.veldaza.android.util.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

public class HssTest extends BackendTestBase {

	private Hss home() {
		Hss hss = Robolectric.buildActivity(Hss.class).setup().get();
		until(() -> list(hss, R.id.changgridv).getAdapter() != null && list(hss, R.id.wmchanglistv).getAdapter() != null);
		return hss;
	}

	private static AdapterView<?> list(Hss hss, int id) {
		return (AdapterView<?>) hss.findViewById(id);
	}

	/** The screen the activity started last, with its extras. */
	private static Intent started(Hss hss, Class<?> screen) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each call checks
		// the next screen started; a null here fails with an exception rather than an assertion.
		Intent intent = shadowOf(hss).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void tapItem(Hss hss, int id, int pos) {
		AdapterView<?> view = list(hss, id);
		// No row view is passed, so the item listener must choose its target from the position
		// alone.
		view.performItemClick(null, pos, pos);
	}

	@Test
	public void locatesAndLoadsTheHomeFromTheSeed() {
		Hss hss = home();
		SharedPreferences prefs = hss.getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
		// The location step is expected to write both coordinates and the full address; the label
		// drops the province and city, so 浙江省杭州市西湖区文三路100号 shows as 西湖区文三路100号.
		assertEquals("30.2741", prefs.getString("latitude", null));
		assertEquals("浙江省杭州市西湖区文三路100号", prefs.getString("address", null));
		assertEquals("西湖区文三路100号", hss.locationText.getText().toString());
		assertEquals("杭州市", AppConfig.cityName);
		assertEquals(3, hss.banners.size());
		assertEquals(7, list(hss, R.id.changgridv).getAdapter().getCount());
		assertEquals(View.VISIBLE, hss.middleBanner.getVisibility());
		assertEquals(4, list(hss, R.id.tjshopgridv).getAdapter().getCount());
		assertEquals(3, list(hss, R.id.wmchanglistv).getAdapter().getCount());
		assertEquals(View.GONE, hss.noNetLayout.getVisibility());
	}

	@Test
	public void aReusedChannelCellShowsItsOwnChannel() {
		AdapterView<?> grid = list(home(), R.id.changgridv);
		View reused = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
		assertEquals(((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.text11)).getText().toString(),
				((TextView) reused.findViewById(R.id.text11)).getText().toString());
	}

	@Test
	public void anAdTappedBeforeTheHomeLoadsDoesNothing() {
		// Built with create() alone and without waiting, so no home data has arrived when the
		// right ad is tapped.
		Hss hss = Robolectric.buildActivity(Hss.class).create().get();
		hss.findViewById(R.id.ggaoImg_right).performClick();
		assertEquals(null, shadowOf(hss).getNextStartedActivity());
	}

	@Test
	public void changeAnotherBatchReloadsTheTakeOutList() {
		Hss hss = home();
		AdapterView<?> takeOut = list(hss, R.id.wmchanglistv);
		Object before = takeOut.getAdapter();
		int first = ((StoreItem) takeOut.getItemAtPosition(0)).id;
		hss.findViewById(R.id.wmhuanyipi).performClick();
		// Waits for a new adapter object rather than a new count, since the swap keeps the count
		// at 3.
		until(() -> takeOut.getAdapter() != before);
		assertEquals(3, takeOut.getAdapter().getCount());
		assertNotEquals(first, ((StoreItem) takeOut.getItemAtPosition(0)).id);
		// The backend's batch counter must read 1 after a single swap.
		assertEquals(1, BackendServer.state().takeOutBatch);
	}

	@Test
	public void tapsOpenTheirScreens() {
		Hss hss = home();
		tapItem(hss, R.id.changgridv, 0);
		assertEquals(1, started(hss, RestaurantNearbyListActivity.class).getIntExtra("ChannelID", -1));
		tapItem(hss, R.id.changgridv, 2);
		started(hss, FlowerchanActivity.class);
		tapItem(hss, R.id.changgridv, 3);
		assertEquals("超市频道", started(hss, ChaoshiActivity.class).getStringExtra("Channelname"));
		tapItem(hss, R.id.changgridv, 5);
		started(hss, EGouActivity.class);
		// Position 1 is expected only to show a toast and start no screen, which the null check
		// confirms.
		tapItem(hss, R.id.changgridv, 1);
		assertEquals("即将上线， 尽请期待", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(hss).getNextStartedActivity());

		for (int i = 0; i < hss.shops.size(); i++) {
			StoreItem shop = (StoreItem) hss.shops.get(i);
			tapItem(hss, R.id.tjshopgridv, i);
			// Recommended shops open by channel: channel 1 goes to the restaurant content screen
			// with merchantID, any other channel to the store screen with storeId.
			if (shop.channelId == 1) {
				assertEquals(shop.id, started(hss, NewShopcontentActivity.class).getIntExtra("merchantID", -1));
			} else {
				assertEquals(shop.id, started(hss, FlowerStoreAct.class).getIntExtra("storeId", -1));
			}
		}
		StoreItem row = (StoreItem) list(hss, R.id.wmchanglistv).getItemAtPosition(0);
		tapItem(hss, R.id.wmchanglistv, 0);
		assertEquals(row.id, started(hss, NewShopcontentActivity.class).getIntExtra("merchantID", -1));

		hss.adImage1.performClick();
		assertEquals(3, started(hss, FlowerchanActivity.class).getIntExtra("ChannelID", -1));
		hss.findViewById(R.id.ggaoImg_left).performClick();
		assertEquals(2, started(hss, NewShopcontentActivity.class).getIntExtra("merchantID", -1));
		ViewGroup pager = hss.cycleViewPager.getViewPager();
		// The cycling banner pager may have no page views yet, so the test waits for one before
		// clicking it.
		until(() -> pager.getChildCount() > 0);
		pager.getChildAt(0).performClick();
		assertEquals(1, started(hss, NewShopcontentActivity.class).getIntExtra("merchantID", -1));

		hss.findViewById(R.id.gowmchang_list).performClick();
		assertEquals("外卖", started(hss, RestaurantNearbyListActivity.class).getStringExtra("Channelname"));
		hss.findViewById(R.id.search_btn).performClick();
		started(hss, SearchActivity.class);
		hss.locationText.performClick();
		// The location label starts an activity for a result with request code 12345.
		assertEquals(12345, shadowOf(hss).getNextStartedActivityForResult().requestCode);
	}

	private Dialog addressDialog() {
		// The dialog shows only after the location step, so the test waits until it is showing and
		// its choose button exists.
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.choosebtn) != null);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void aMovedFixOffersTheCurrentOrTheHistoryAddress() {
		SharedPreferences.Editor saved = org.robolectric.RuntimeEnvironment.getApplication()
				.getSharedPreferences("locationInfo", Context.MODE_PRIVATE).edit();
		// The saved city and address differ from the current fix, which is expected to bring up
		// the address choice dialog.
		saved.putString("cityName", "海曙区").putString("latitude", "29.8683").putString("longitude", "121.544")
				.putString("address", "浙江省宁波市海曙区中山西路2号").commit();

		ActivityController<Hss> first = Robolectric.buildActivity(Hss.class).setup();
		Hss hss = first.get();
		Dialog dialog = addressDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.curaddrss)).getText().toString().contains("杭州市西湖区文三路100号"));
		((CheckBox) dialog.findViewById(R.id.hischeck)).setChecked(true);
		dialog.findViewById(R.id.choosebtn).performClick();
		until(() -> list(hss, R.id.changgridv).getAdapter() != null);
		assertFalse(dialog.isShowing());
		// The saved cityName was 海曙区, yet the expected city is 宁波市, so the city is taken from the
		// saved address text, not from the saved cityName.
		assertEquals("宁波市", AppConfig.cityName);
		assertEquals("海曙区中山西路2号", hss.locationText.getText().toString());
		first.pause().stop().destroy();

		// A second home again finds the saved address different from the fix; choosing the current
		// fix this time must overwrite the saved latitude.
		Hss again = Robolectric.buildActivity(Hss.class).setup().get();
		Dialog second = addressDialog();
		((CheckBox) second.findViewById(R.id.curcheck)).setChecked(true);
		second.findViewById(R.id.choosebtn).performClick();
		until(() -> list(again, R.id.changgridv).getAdapter() != null);
		assertEquals("杭州市", AppConfig.cityName);
		assertEquals("30.2741", again.locationPrefs.getString("latitude", null));
	}

	@Test
	public void anUnreachableServerShowsTheRetryPanel() throws Exception {
		// With the server stopped before the activity starts, every home request fails.
		BackendServer.stop();
		Hss hss = Robolectric.buildActivity(Hss.class).setup().get();
		until(() -> hss.noNetLayout.getVisibility() == View.VISIBLE && hss.homeScroll.getVisibility() == View.GONE);
		assertEquals("请求超时，请检查网络", hss.errorLogText.getText().toString());

		// The restart binds a new free port, so the base URL must be pointed at it again before
		// the retry.
		AppConfig.baseUrl = "http://127.0.0.1:" + BackendServer.start(0) + "/";
		hss.reconnectButton.performClick();
		until(() -> list(hss, R.id.changgridv).getAdapter() != null);
		assertEquals(View.GONE, hss.noNetLayout.getVisibility());
		assertEquals(View.VISIBLE, hss.homeScroll.getVisibility());
	}

	@Test
	public void backOnceAsksForASecondPress() {
		Hss hss = home();
		// The first back press is consumed with true, and the activity stays open behind a toast.
		assertTrue(hss.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出邻里优选", ShadowToast.getTextOfLatestToast());
		assertFalse(hss.isFinishing());
	}
}
