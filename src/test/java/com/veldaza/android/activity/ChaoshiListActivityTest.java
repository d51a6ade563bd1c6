/*
 * Opens the goods list for class 5000 in channel 4 and checks its sub-class tabs and first goods.
 * It then re-sorts by price, opens a goods item, switches sub-class and opens search. Each change
 * reloads the list, so the test waits on pendingList contents, pageIndex and classId rather than
 * on a fixed delay.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.model.TimedSaleProduct;

public class ChaoshiListActivityTest extends BackendTestBase {

	static int firstGoods(ChaoshiListActivity activity) {
		// pendingList holds TimedSaleProduct items; the first id shows which sort or sub-class the
		// list currently reflects.
		return ((TimedSaleProduct) activity.pendingList.get(0)).id;
	}

	@Test
	public void classGoodsSortByPriceOpenGoodsSubClassAndSearch() {
		Intent intent = new Intent().putExtra("classname", "食品").putExtra("classid", 5000).putExtra("ChannelID", 4);
		ChaoshiListActivity activity = Robolectric.buildActivity(ChaoshiListActivity.class, intent).setup().get();
		until(() -> activity.gridView.getRefreshableView().getAdapter() != null && activity.pendingList.size() == 3);
		assertEquals(View.VISIBLE, activity.tabGridView.getVisibility());
		assertEquals(2, activity.tabGridView.getAdapter().getCount());
		assertEquals(12, firstGoods(activity));

		ListView prices = activity.priceSortView.findViewById(R.id.listView);
		prices.getAdapter().getView(0, null, prices).performClick();
		// The test takes the first id changing to 13, together with pageIndex 2, as the sign that
		// the re-sorted first page has arrived.
		until(() -> firstGoods(activity) == 13 && activity.pageIndex == 2);

		activity.gridView.getRefreshableView().performItemClick(null, 0, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(FlowerDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(13, open.getIntExtra("GoodsID", 0));

		activity.tabGridView.performItemClick(null, 1, 0);
		// Tab 1 switches to sub-class 5002, which holds two goods with 13 first.
		until(() -> activity.classId == 5002 && activity.pendingList.size() == 2 && firstGoods(activity) == 13);

		activity.findViewById(R.id.search_btn).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
