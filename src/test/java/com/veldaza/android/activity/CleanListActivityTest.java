/*
 * Tests the dry cleaning store's goods list and its cart bar, which read and write a local cart
 * database shared by every store. Adding goods from the list or the cart popup updates the count
 * and total only after the fly-to-cart animation. Each step therefore idles the main looper past
 * the animation before asserting. The popup is reached through a static field, and checkout hands
 * over to MainActivity with its cart tab checked.
 */
package com.veldaza.android.activity;

import static com.veldaza.android.activity.RestaurantNearbyListActivityTest.child;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.db.LocalDbManager;
import app.shop.GoodsItem;

public class CleanListActivityTest extends BackendTestBase {

	/** Lets the fly-to-cart animation (900 ms) end, after which the cart bar is recomputed. */
	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void cartBarCountsAndTotalsThisStoresLocalCart() {
		// Goods of another store in the local cart stay out of this store's count and total.
		new LocalDbManager(RuntimeEnvironment.getApplication()).saveGoods(RuntimeEnvironment.getApplication(),
				new GoodsItem(5, 13, 4, 5002, "矿泉水", "", "", "2", 3, 0, 2000, "", 1, 1000, 1000));
		CleanListActivity a = Robolectric.buildActivity(CleanListActivity.class,
				new Intent().putExtra("storeId", 6).putExtra("ChannelID", 5)).setup().get();
		ViewGroup list = a.listView.getRefreshableView();
		// Waiting for both the row and the minimum-order label makes sure goods and store data
		// have both loaded.
		until(() -> child(list, R.id.gx_name, "羽绒服干洗") != null && "30元起送".equals(a.shopPayButton.getText().toString()));
		assertEquals("购物车是空的", a.shopPriceView.getText().toString());

		View suit = child(list, R.id.gx_name, "西装干洗").findViewById(R.id.jia);
		suit.performClick();
		suit.performClick();
		child(list, R.id.gx_name, "羽绒服干洗").findViewById(R.id.jia).performClick();
		settle();
		assertEquals("3", a.shopCarNumBg.getText().toString());
		// With the suit at 30 and the down jacket at 45, two suits and one jacket give 2 × 30 + 45
		// = 105.
		assertEquals("￥105", a.shopPriceView.getText().toString());

		a.shopCarButton.performClick();
		settle();
		View pop = CleanListActivity.cartPopup.getContentView();
		ViewGroup lines = pop.findViewById(R.id.listView3);
		// Popup lines use their own ids, jia1 and jian1; one more jacket makes 4 items and 105 +
		// 45 = 150.
		child(lines, R.id.foodname1, "羽绒服干洗").findViewById(R.id.jia1).performClick();
		settle();
		assertEquals("4", a.shopCarNumBg.getText().toString());
		assertEquals("￥150", a.shopPriceView.getText().toString());

		View less = child(lines, R.id.foodname1, "西装干洗").findViewById(R.id.jian1);
		less.performClick();
		// Two minus clicks take the suit to zero, which removes its line: 150 − 60 = 90 for two
		// jackets, leaving store 6 with one goods line.
		less.performClick();
		settle();
		assertEquals("2", a.shopCarNumBg.getText().toString());
		assertEquals("￥90", a.shopPriceView.getText().toString());
		assertEquals(1, a.cartHelper.getGoodsByStore(6).size());

		// Clearing the cart removes only store 6's goods; the store 5 line saved at the start
		// remains.
		pop.findViewById(R.id.delet_carlist).performClick();
		settle();
		assertEquals("购物车是空的", a.shopPriceView.getText().toString());
		assertEquals(0, a.cartHelper.getGoodsByStore(6).size());
		assertEquals(1, a.cartHelper.getGoodsByStore(5).size());
	}

	static CleanListActivity open() {
		Intent intent = new Intent().putExtra("classname", "衣物干洗").putExtra("classid", 6001).putExtra("ChannelID", 5)
				.putExtra("storeId", 6);
		return Robolectric.buildActivity(CleanListActivity.class, intent).setup().get();
	}

	static void add(CleanListActivity activity, int position) {
		ListView list = activity.listView.getRefreshableView();
		// Builds the row at that position from the activity's adapter and clicks its plus button,
		// as a user tapping the row would.
		activity.adapter.getView(position, null, list).findViewById(R.id.jia).performClick();
	}

	@Test
	public void addToCartShowsTheBarThenChecksOutToTheCartTab() {
		// MainActivity is built first so that its static cart radio exists when checkout switches
		// to it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		CleanListActivity activity = open();
		until(() -> activity.goodsList.size() == 2 && activity.listView.getRefreshableView().getAdapter() != null);
		assertEquals("30元起送", activity.shopPayButton.getText().toString());

		add(activity, 1);
		until(() -> "1".equals(activity.shopCarNumBg.getText().toString()));
		assertEquals("￥45", activity.shopPriceView.getText().toString());
		// Position 1 is the 45 jacket, over the 30 minimum, so the minimum label is cleared.
		assertEquals("", activity.shopPayButton.getText().toString());

		activity.shopCarButton.performClick();
		assertTrue(CleanListActivity.cartPopup.isShowing());
		// The popup's own count badge is filled in after the popup opens, so it is polled.
		until(() -> "1".equals(activity.popShopCarNumBg.getText().toString()));
		activity.popShopPayButton.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Checkout starts MainActivity, checks its cart tab and finishes the list.
		assertTrue(MainActivity.carRadio.isChecked());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void searchListsTheMatchingGoods() {
		CleanListActivity activity = Robolectric.buildActivity(CleanListActivity.class,
				new Intent().putExtra("storeId", 6).putExtra("ChannelID", 5)).setup().get();
		until(() -> activity.goodsList.size() == 2 && activity.listView.getRefreshableView().getAdapter() != null);
		((EditText) activity.findViewById(R.id.storesearch)).setText("西装");
		activity.findViewById(R.id.searchbtn).performClick();
		until(() -> activity.goodsList.size() == 1);
		// The goods name is held in GoodsItem's code field.
		assertEquals("西装干洗", ((GoodsItem) activity.goodsList.get(0)).code);
	}
}
