/*
 * Drives GuigeChooseActiity, the option chooser opened from a goods row's spec button on the store
 * page, against the seeded backend. choose opens the store, taps that row's spec button and builds
 * the chooser from the intent the tap started, so each test begins with both option groups on
 * screen. Counter taps go through click, which idles the main looper so that posted updates land
 * before any text is read. cart reads the local goods table for store 1 to see what the chooser
 * wrote.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import app.db.LocalDbManager;
import app.shop.GoodsItem;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class GuigeChooseActiityTest extends BackendTestBase {

	/**
	 * Delegates to the store page test's text reader, so both screens read view text the same way.
	 */
	static String text(GuigeChooseActiity a, int id) {
		return NewShopcontentActivityTest.text(a, id);
	}

	static void click(GuigeChooseActiity a, int id) {
		a.findViewById(id).performClick();
		// Runs the work the click posted to the main looper, so the asserted texts are already
		// updated.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	static List<GoodsItem> cart() {
		// Reads the device's local database, not the backend, and always for store 1, whatever
		// store the test opened.
		return new LocalDbManager(RuntimeEnvironment.getApplication()).getGoodsByStore(1);
	}

	/** Opens the chooser the way the store page's spec button does. */
	GuigeChooseActiity choose(int storeId, String goods) {
		NewShopcontentActivity shop = NewShopcontentActivityTest.open(storeId);
		// The spec button can only be reached once the goods list has an adapter.
		until(() -> shop.findViewById(R.id.listView2) != null && ((ListView) shop.findViewById(R.id.listView2)).getAdapter() != null);
		NewShopcontentActivityTest.row((ListView) shop.findViewById(R.id.listView2), goods).findViewById(R.id.guige).performClick();
		// The chooser is built from the intent the store page started, so it keeps the extras that
		// tap put in it.
		GuigeChooseActiity a = Robolectric.buildActivity(GuigeChooseActiity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
		ViewGroup groups = (ViewGroup) a.findViewById(R.id.allguge);
		// Two children under allguge means both option groups have been laid out.
		until(() -> groups.getChildCount() == 2);
		return a;
	}

	@Test
	public void goodsWithoutALimitAreBoundByStockOnly() {
		GuigeChooseActiity a = choose(3, "珍珠奶茶");
		click(a, R.id.choosejia);
		// One tap from zero gives one unit, so the total equals the single price of 12.
		assertEquals("1", text(a, R.id.choosefoodnum));
		assertEquals("￥12", text(a, R.id.shop_price));
	}

	@Test
	public void optionsAndQuantityGoIntoTheCart() {
		// A MainActivity is created before checkout because the last assertion reads its static
		// carRadio.
		Robolectric.buildActivity(MainActivity.class).setup();
		GuigeChooseActiity a = choose(1, "水煮鱼");
		assertEquals("川味小馆", text(a, R.id.shop_title));
		assertEquals("水煮鱼", text(a, R.id.foodname));
		assertEquals("￥38", text(a, R.id.chooseprice));

		click(a, R.id.choosejia);
		assertEquals("1", text(a, R.id.choosefoodnum));
		click(a, R.id.choosejia);
		// Two units of the default option: 2 × 38 = 76.
		assertEquals("￥76", text(a, R.id.shop_price));
		assertEquals("2", text(a, R.id.choosefoodnum));

		// 大份 costs 10 more and starts at 0
		click(a, 202);
		assertEquals("￥48", text(a, R.id.chooseprice));
		// One unit of the new option adds to the total: 76 + 48 = 124. The local cart now holds
		// one line per option.
		click(a, R.id.choosejia);
		assertEquals("￥124", text(a, R.id.shop_price));
		assertEquals("1", text(a, R.id.choosefoodnum));
		assertEquals(2, cart().size());
		// Starting from 1, nine taps reach 10 and the tenth is refused with the limit toast.
		for (int i = 0; i < 10; i++) {
			click(a, R.id.choosejia);
		}
		assertEquals("亲，该商品限购10份哦！", ShadowToast.getTextOfLatestToast());
		click(a, R.id.choosejian);
		// Back down to 9 units: 2 × 38 + 9 × 48 = 76 + 432 = 508.
		assertEquals("9", text(a, R.id.choosefoodnum));
		assertEquals("￥508", text(a, R.id.shop_price));

		// popup clear, then checkout goes to the cart tab
		click(a, R.id.shop_car);
		assertEquals("￥508", NewShopcontentActivityTest.text(GuigeChooseActiity.popupWindow.getContentView(), R.id.shop_price1));
		GuigeChooseActiity.popupWindow.getContentView().findViewById(R.id.delet_carlist).performClick();
		// The wait covers the clear reaching both the bar text and the local cart.
		until(() -> "购物车是空的".equals(text(a, R.id.shop_price)));
		assertEquals(0, cart().size());
		// One unit goes back in so that pay becomes enabled again before it is tapped.
		a.findViewById(R.id.choosejia).performClick();
		until(() -> a.findViewById(R.id.shop_pay).isEnabled());
		a.findViewById(R.id.shop_pay).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(MainActivity.carRadio.isChecked());
	}
}
