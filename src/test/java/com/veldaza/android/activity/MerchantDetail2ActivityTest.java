/*
 * Checks MerchantDetail2Activity, a store page whose cart lives on the backend. It covers adding
 * and removing goods, the spec dialog, the cart popup, the minimum order before paying, and
 * favourites. open builds the page from merchant id, minimum send price and store name extras,
 * then waits for the goods list. qty reads the backend carts directly, so each step is checked on
 * the server as well as on the price bar.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import app.shop.ShopGoodsFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.State;

public class MerchantDetail2ActivityTest extends BackendTestBase {

	/**
	 * Defaults to store 1 with a minimum of 20.
	 */
	MerchantDetail2Activity open() {
		return open(1, "20", "川味小馆");
	}

	MerchantDetail2Activity open(int merchantID, String sendPrice, String storeName) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), MerchantDetail2Activity.class);
		in.putExtra("merchantID", merchantID);
		// Send_Price is passed as a string, and the pay button measures the cart total against it.
		in.putExtra("Send_Price", sendPrice);
		in.putExtra("StoreName", storeName);
		MerchantDetail2Activity a = Robolectric.buildActivity(MerchantDetail2Activity.class, in).setup().get();
		until(() -> a.findViewById(R.id.listView2) != null && ((ListView) a.findViewById(R.id.listView2)).getAdapter() != null);
		return a;
	}

	static String text(MerchantDetail2Activity a, int id) {
		return NewShopcontentActivityTest.text(a, id);
	}

	static int qty(int goodsId, String spec) {
		int n = 0;
		// Sums over every user's cart. The spec must match exactly, and goods added without a spec
		// have the spec "".
		for (List<State.Line> lines : BackendServer.state().carts.values()) {
			for (State.Line l : lines) {
				if (l.goodsId == goodsId && l.spec.equals(spec)) n += l.qty;
			}
		}
		return n;
	}

	@Test
	public void goodsGoIntoTheServerCartWithSpecsAndTheCartClears() {
		MerchantDetail2Activity a = open();
		assertEquals("川味小馆", text(a, R.id.shop_title));
		assertEquals("川味小馆", text(a, R.id.whatmsg));
		assertEquals("招牌菜", text(a, R.id.cate_title));
		ListView goods = (ListView) a.findViewById(R.id.listView2);

		NewShopcontentActivityTest.row(goods, "宫保鸡丁").findViewById(R.id.jia).performClick();
		// One unit at 22. Both the server line and the bar total are waited for because the add
		// goes through a request.
		until(() -> qty(2, "") == 1 && text(a, R.id.shop_price).equals("￥22.0"));
		NewShopcontentActivityTest.row(goods, "宫保鸡丁").findViewById(R.id.jia).performClick();
		until(() -> qty(2, "") == 2 && text(a, R.id.shop_price).equals("￥44.0"));
		NewShopcontentActivityTest.row(goods, "宫保鸡丁").findViewById(R.id.jian).performClick();
		// Minus lowers the same line: 2 becomes 1, and ￥44.0 becomes ￥22.0.
		until(() -> qty(2, "") == 1 && text(a, R.id.shop_price).equals("￥22.0"));

		// spec dialog: first options preselected, add one
		NewShopcontentActivityTest.row(goods, "水煮鱼").findViewById(R.id.guige).performClick();
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.food_price) != null);
		Dialog spec = ShadowDialog.getLatestDialog();
		// The dialog opens showing the price of the preselected options.
		assertEquals("￥ 38.0", ((android.widget.TextView) spec.findViewById(R.id.food_price)).getText().toString());
		spec.findViewById(R.id.food_jia).performClick();
		// Adding from the dialog stores the preselected options as "101|201"; the total is 22 + 38
		// = 60.
		until(() -> qty(1, "101|201") == 1 && text(a, R.id.shop_price).equals("￥60.0"));

		// cart popup lists both lines; clear empties the server cart
		a.findViewById(R.id.shop_car).performClick();
		View pop = ShopGoodsFragment.popupWindow.getContentView();
		// Two lines, the plain good and the good with options; the next step shows that row 1 is
		// the options line.
		assertEquals(2, ((ListView) pop.findViewById(R.id.listView3)).getAdapter().getCount());
		assertEquals("￥60.0", NewShopcontentActivityTest.text(pop, R.id.shop_price1));
		ListView lines = (ListView) pop.findViewById(R.id.listView3);
		lines.getAdapter().getView(1, null, lines).findViewById(R.id.jia1).performClick();
		// Plus on row 1 raises the options line to 2: 22 + 2 × 38 = 98.
		until(() -> qty(1, "101|201") == 2 && NewShopcontentActivityTest.text(pop, R.id.shop_price1).equals("￥98.0"));
		// Clear empties the server cart, so both quantities drop to 0.
		pop.findViewById(R.id.delet_carlist).performClick();
		until(() -> text(a, R.id.shop_price).equals("购物车是空的"));
		assertEquals(0, qty(2, "") + qty(1, "101|201"));
	}

	@Test
	public void twoSpecsOfOneGoodAreCountedOnTheirOwnLines() {
		MerchantDetail2Activity a = open();
		ListView goods = (ListView) a.findViewById(R.id.listView2);
		NewShopcontentActivityTest.row(goods, "水煮鱼").findViewById(R.id.guige).performClick();
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.food_price) != null);
		Dialog spec = ShadowDialog.getLatestDialog();
		spec.findViewById(R.id.food_jia).performClick();
		until(() -> qty(1, "101|201") == 1 && text(a, R.id.shop_price).equals("￥38.0"));
		// Choosing option 202 and adding makes a separate "101|202" line instead of raising
		// "101|201"; the total is 38 + 48 = 86.
		spec.findViewById(202).performClick();
		spec.findViewById(R.id.food_jia).performClick();
		until(() -> qty(1, "101|202") == 1 && text(a, R.id.shop_price).equals("￥86.0"));

		a.findViewById(R.id.shop_car).performClick();
		View pop = ShopGoodsFragment.popupWindow.getContentView();
		ListView lines = (ListView) pop.findViewById(R.id.listView3);
		lines.getAdapter().getView(1, null, lines).findViewById(R.id.jia1).performClick();
		// Row 1 is the 202 line: 38 + 2 × 48 = 134, while row 0 stays at 1.
		until(() -> qty(1, "101|202") == 2 && NewShopcontentActivityTest.text(pop, R.id.shop_price1).equals("￥134.0"));
		assertEquals("1", NewShopcontentActivityTest.text(lines.getAdapter().getView(0, null, lines), R.id.foodnum1));
		assertEquals("2", NewShopcontentActivityTest.text(lines.getAdapter().getView(1, null, lines), R.id.foodnum1));
	}

	@Test
	public void aGoodWithOneSpecGroupShowsItsOptionsAndPrices() {
		MerchantDetail2Activity a = open(2, "40", "披萨工坊");
		ListView goods = (ListView) a.findViewById(R.id.listView2);
		NewShopcontentActivityTest.row(goods, "意式香肠披萨").findViewById(R.id.guige).performClick();
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.food_price) != null);
		Dialog spec = ShadowDialog.getLatestDialog();
		// This good opens at 58. Option 302 raises the price to 70, and with one group the spec
		// string is just "302".
		assertEquals("￥ 58.0", ((android.widget.TextView) spec.findViewById(R.id.food_price)).getText().toString());
		spec.findViewById(302).performClick();
		assertEquals("￥ 70.0", ((android.widget.TextView) spec.findViewById(R.id.food_price)).getText().toString());
		spec.findViewById(R.id.food_jia).performClick();
		until(() -> qty(5, "302") == 1 && text(a, R.id.shop_price).equals("￥70.0"));
	}

	@Test
	public void payStopsAgainWhenTheTotalFallsBelowTheMinimum() {
		// The minimum is raised to 30 so that a single 22 falls short.
		MerchantDetail2Activity a = open(1, "30", "川味小馆");
		ListView goods = (ListView) a.findViewById(R.id.listView2);
		NewShopcontentActivityTest.row(goods, "宫保鸡丁").findViewById(R.id.jia).performClick();
		until(() -> text(a, R.id.shop_price).equals("￥22.0"));
		NewShopcontentActivityTest.row(goods, "宫保鸡丁").findViewById(R.id.jia).performClick();
		until(() -> text(a, R.id.shop_price).equals("￥44.0"));
		NewShopcontentActivityTest.row(goods, "宫保鸡丁").findViewById(R.id.jian).performClick();
		until(() -> text(a, R.id.shop_price).equals("￥22.0"));
		// After going up to 44 and back to 22, the button shows the shortfall 30 − 22 = 8.0, and
		// tapping it starts nothing.
		assertEquals("还差8.0元", text(a, R.id.shop_pay));
		a.findViewById(R.id.shop_pay).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void favouriteAsksToLogInThenAddsAndCancels() {
		MerchantDetail2Activity a = open();
		// Logged out, favouriting opens the login prompt instead of sending a request.
		a.findViewById(R.id.merchantdetail_favorite).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你还没有登录，请登录!", shadowOf(dialog).getMessage().toString());

		// Login writes the preferences that the still-open page reads on its next tap.
		NewShopcontentActivityTest.login();
		a.findViewById(R.id.merchantdetail_favorite).performClick();
		until(() -> "收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
		// The server records the favourite under merchant id 1, and a second tap removes it.
		assertTrue(BackendServer.state().userByPhone("13800000000").favTime.containsKey(1));
		a.findViewById(R.id.merchantdetail_favorite).performClick();
		until(() -> "取消收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(BackendServer.state().userByPhone("13800000000").favTime.isEmpty());

		// the detail tab is ShopDetailFragment
		((android.widget.RadioButton) a.findViewById(R.id.tab_detail)).performClick();
		// The detail tab loads its address after the switch, so the test waits for non-empty text.
		until(() -> a.findViewById(R.id.shop_addrs) != null && text(a, R.id.shop_addrs).length() > 0);
		assertEquals("西湖区文三路100号", text(a, R.id.shop_addrs));
	}
}
