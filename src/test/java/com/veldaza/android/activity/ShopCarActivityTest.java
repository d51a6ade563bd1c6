/*
 * Tests the shopping cart. Helpers write the demo user's login preferences, a default address in
 * the backend state and goods rows in the local database. ShopCarActivity then shows one block per
 * store with its lines and totals. The tests check that plus and minus change the totals and drop
 * a line at zero, and that plus stops at the purchase limit. They also check that a store's goods
 * are deleted only after confirmation and that checkout opens the order with that store's id.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.db.LocalDbManager;
import app.shop.GoodsItem;
import backend.BackendServer;
import backend.State;

public class ShopCarActivityTest extends BackendTestBase {

	/** Logs the demo user in the way FlashActivity does; returns the member id. */
	static String login() {
		// Copies the demo user's id, password, nickname and phone into the memberID preferences,
		// which is how the cart screen finds the member here.
		State.User user = BackendServer.state().userByPhone("13800000000");
		RuntimeEnvironment.getApplication().getSharedPreferences("memberID", Context.MODE_PRIVATE).edit()
				.putString("memberID", String.valueOf(user.id)).putString("password", user.password)
				.putString("nickName", user.nick).putString("mobile", user.phone).commit();
		return String.valueOf(user.id);
	}

	/** Gives the demo user a default delivery address on the stand-in. */
	static void addAddress() {
		State.Address a = new State.Address();
		a.id = 900;
		a.userId = BackendServer.state().userByPhone("13800000000").id;
		// Marked as default, this is the address the cart is expected to show in its address
		// panel.
		a.isDefault = true;
		a.cityId = 1;
		a.cityName = "杭州市";
		a.name = "张三";
		a.tel = "13800000000";
		a.addr = "文三路100号";
		a.addrDesc = "3楼";
		BackendServer.state().addresses.add(a);
	}

	/** Puts goods into the local cart the way the store pages do. */
	static void addToCart(int storeId, String storeName, int goodsId, String name, String price, int count, int max) {
		// count is the number already in the cart and max is the purchase limit; the other
		// constructor arguments are the same for every line.
		GoodsItem item = new GoodsItem(storeId, goodsId, 1, 101, name, "", "", price, count, 0, 0, "", 1, max, 100);
		item.setImage(storeName);
		new LocalDbManager(RuntimeEnvironment.getApplication()).saveGoods(RuntimeEnvironment.getApplication(), item);
	}

	/**
	 * Store 1 gets 2 × 22 + 1 × 2 = 46 over 3 items, and store 3 gets 1 × 18. These are the totals
	 * the first test reads.
	 */
	static void fillCart() {
		addToCart(1, "川味小馆", 2, "宫保鸡丁", "22", 2, 10);
		addToCart(1, "川味小馆", 3, "米饭", "2", 1, 10);
		addToCart(3, "午后茶点", 8, "芒果千层", "18", 1, 10);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void cartShowsLinesAndTotalsPerStoreAndFollowsPlusMinus() {
		login();
		addAddress();
		fillCart();
		ShopCarActivity activity = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
		until(() -> activity.addressLayout.getVisibility() == View.VISIBLE);
		assertEquals("张三", activity.contactNameText.getText().toString());
		assertEquals("文三路100号3楼", activity.fullAddressText.getText().toString());

		assertEquals(2, activity.contentLayout.getChildCount());
		View store = activity.contentLayout.getChildAt(0);
		assertEquals("川味小馆", text(store, R.id.shopcar_store_name));
		assertEquals("共3件  合计：￥46", text(store, R.id.shopcar_store_total));
		assertEquals("共1件  合计：￥18", text(activity.contentLayout.getChildAt(1), R.id.shopcar_store_total));

		View chicken = ((ViewGroup) store.findViewById(R.id.shopcar_goods_list)).getChildAt(0);
		assertEquals("宫保鸡丁", text(chicken, R.id.shopcar_goods_name));
		chicken.findViewById(R.id.shopcar_goods_plus).performClick();
		// The store block is fetched again after each tap, so the totals are read from whatever
		// block contentLayout holds now.
		store = activity.contentLayout.getChildAt(0);
		// One more dish gives 3 × 22 + 2 = 68 over 4 items.
		assertEquals("共4件  合计：￥68", text(store, R.id.shopcar_store_total));

		View rice = ((ViewGroup) store.findViewById(R.id.shopcar_goods_list)).getChildAt(1);
		// Rice goes from 1 to 0, so its line is removed and the total falls to 3 × 22 = 66.
		rice.findViewById(R.id.shopcar_goods_minus).performClick();
		store = activity.contentLayout.getChildAt(0);
		assertEquals("共3件  合计：￥66", text(store, R.id.shopcar_store_total));
		assertEquals(1, ((ViewGroup) store.findViewById(R.id.shopcar_goods_list)).getChildCount());
	}

	@Test
	public void plusStopsAtThePurchaseLimitAndNoAddressShowsItsPanel() {
		login();
		// The limit equals the count already in the cart, so the first plus must be refused and
		// the total stay at 2 × 22 = 44.
		addToCart(1, "川味小馆", 2, "宫保鸡丁", "22", 2, 2);
		ShopCarActivity activity = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
		until(() -> activity.noAddressLayout.getVisibility() == View.VISIBLE && activity.addressLayout.getVisibility() == View.GONE);
		View store = activity.contentLayout.getChildAt(0);
		View line = ((ViewGroup) store.findViewById(R.id.shopcar_goods_list)).getChildAt(0);
		line.findViewById(R.id.shopcar_goods_plus).performClick();
		assertEquals("亲，该商品限购2份哦！", ShadowToast.getTextOfLatestToast());
		assertEquals("共2件  合计：￥44", text(activity.contentLayout.getChildAt(0), R.id.shopcar_store_total));
	}

	@Test
	public void deletingAStoreAsksFirstThenEmptiesItsGoods() {
		login();
		fillCart();
		ShopCarActivity activity = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
		activity.contentLayout.getChildAt(0).findViewById(R.id.shopcar_store_delete).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The neutral button backs out: both stores remain after the main looper has run its
		// pending work.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, activity.contentLayout.getChildCount());

		activity.contentLayout.getChildAt(0).findViewById(R.id.shopcar_store_delete).performClick();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The negative button confirms: store 1 disappears from the screen and its goods from the
		// local database.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, activity.contentLayout.getChildCount());
		assertEquals("午后茶点", text(activity.contentLayout.getChildAt(0), R.id.shopcar_store_name));
		assertTrue(new LocalDbManager(activity).getGoodsByStore(1).isEmpty());
	}

	@Test
	public void checkoutOpensTheOrderOfThatStore() {
		login();
		fillCart();
		ShopCarActivity activity = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
		// Child 1 is the block for store 3, so id 3 must travel in the intent.
		activity.contentLayout.getChildAt(1).findViewById(R.id.shopcar_store_checkout).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderPreActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("storeId", 0));
	}
}
