/*
 * Tests store 4's goods list: the sort, search and class filters, the cart bar, the popup,
 * checkout, and the minimum-order check. open passes a Send_Price of 0, so checkout is never held
 * back; the last test passes 50 instead. Loading is asynchronous, so checks wait on the activity's
 * fields, such as goodsList, pageIndex and classId, rather than on views.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FlowerlistActivityTest extends BackendTestBase {

	static FlowerlistActivity open() {
		Intent intent = new Intent().putExtra("AreaID", 104).putExtra("ChannelID", 3).putExtra("storeId", 4)
				.putExtra("Send_Price", "0").putExtra("StoreName", "花语鲜花");
		return Robolectric.buildActivity(FlowerlistActivity.class, intent).setup().get();
	}

	/**
	 * Clicks a row of a drop-down tab's list, built fresh from its adapter.
	 */
	static void pick(android.view.View tab, int position) {
		ListView rows = tab.findViewById(R.id.listView);
		rows.getAdapter().getView(position, null, rows).performClick();
	}

	@Test
	public void sortSearchAndFilterTheStoreGoods() {
		FlowerlistActivity activity = open();
		// sortView is only set during loading, so it is waited for before picking from it.
		until(() -> activity.gridView.getRefreshableView().getAdapter() != null && activity.goodsList.size() == 3
				&& activity.sortView != null);
		pick(activity.sortView, 3);
		// The list still holds three goods after the sort, so the first goods id, 11, is what
		// shows the new order.
		until(() -> activity.goodsList.size() == 3 && activity.goodsList.get(0).goodsId == 11 && activity.pageIndex == 2);

		((EditText) activity.findViewById(R.id.storesearch)).setText("玫瑰");
		activity.findViewById(R.id.searchbtn).performClick();
		// The search narrows the list to two goods, with goods 9 first.
		until(() -> activity.goodsList.size() == 2 && activity.goodsList.get(0).goodsId == 9 && activity.pageIndex == 2);

		pick(activity.consumptionView, 2);
		// Class row 2 picks class 4002, which has no goods here. The screen reports an empty
		// result with a toast, and classId keeps the choice.
		until(() -> "没有合适商品!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4002, activity.classId);
	}

	@Test
	public void addToTheCartAndCheckOut() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FlowerlistActivity activity = open();
		until(() -> activity.gridView.getRefreshableView().getAdapter() != null && activity.goodsList.size() == 3);
		// With an empty cart, the bar shows the empty-cart text instead of a price.
		assertEquals("购物车是空的", activity.shop_price.getText().toString());
		GridView grid = activity.gridView.getRefreshableView();
		// Position 2 is the ￥35 goods, as the total below shows.
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.jia).performClick();
		until(() -> "1".equals(activity.shop_car_num_bg.getText().toString()));
		assertEquals("￥35", activity.shop_price.getText().toString());

		activity.shop_car.performClick();
		until(() -> "1".equals(activity.popupCarNumBg.getText().toString()));
		// Paying from the popup opens the home on its cart tab and finishes the list.
		activity.popupPayButton.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(MainActivity.carRadio.isChecked());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void belowTheMinimumOrderThePayButtonDoesNotCheckOut() {
		// Built so the static MainActivity.carRadio exists, though this test expects no checkout.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent intent = new Intent().putExtra("AreaID", 104).putExtra("ChannelID", 3).putExtra("storeId", 4)
				.putExtra("Send_Price", "50").putExtra("StoreName", "花语鲜花");
		FlowerlistActivity activity = Robolectric.buildActivity(FlowerlistActivity.class, intent).setup().get();
		until(() -> activity.gridView.getRefreshableView().getAdapter() != null && activity.goodsList.size() == 3);
		GridView grid = activity.gridView.getRefreshableView();
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.jia).performClick();
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.jia).performClick();
		until(() -> "2".equals(activity.shop_car_num_bg.getText().toString()));

		// ￥70 reaches the minimum of 50; one less (￥35) falls below it again.
		activity.shop_car.performClick();
		until(() -> "2".equals(activity.popupCarNumBg.getText().toString()));
		ListView lines = FlowerlistActivity.cartPopup.getContentView().findViewById(R.id.listView3);
		// jian1 in the popup's first line removes one unit, so the total drops to ￥35 and the
		// shortfall is 50 − 35 = 15.0.
		lines.getAdapter().getView(0, null, lines).findViewById(R.id.jian1).performClick();
		until(() -> "1".equals(activity.shop_car_num_bg.getText().toString()));
		assertEquals("还差15.0元", activity.shop_pay.getText().toString());
		// Neither the bar's pay button nor the popup's checks out while short, so nothing starts
		// and the list stays open.
		activity.shop_pay.performClick();
		activity.popupPayButton.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}
}
