/*
 * Tests the favourites screen, which has a goods tab and a stores tab. Each tab is a fragment
 * holding a pull-to-refresh list. Each test logs in with `MytcwyActivityTest.login` and puts
 * favourites straight into the user's `favGoods` or `favTime` in backend state. It then checks the
 * row order, the screen each row opens, and removal. `list` and `rows` return placeholder values
 * while a fragment or adapter is missing, so the `until` conditions can poll them safely.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.shop.GoodsFragment;
import app.shop.ProductFragment;
import backend.State;

public class MyShouCActivityTest extends BackendTestBase {

	/**
	 * Returns the list of the first fragment of the given class that already has a view. It
	 * returns null until that tab's fragment has been created.
	 */
	private static ListView list(MyShouCActivity activity, Class<?> fragment) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (fragment.isInstance(f) && f.getView() != null) {
				return ((PullToRefreshListView) f.getView().findViewById(R.id.prlist)).getRefreshableView();
			}
		}
		return null;
	}

	/**
	 * Returns -1 while there is no list or adapter, so a wait for a real count keeps going.
	 * Otherwise it subtracts the header and footer views the pull-to-refresh list adds. For
	 * example, an adapter count of 4 with one header and one footer gives 2 rows.
	 */
	static int rows(ListView list) {
		return list == null || list.getAdapter() == null ? -1
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void favouriteGoodsOpenAndRemove() {
		State.User u = MytcwyActivityTest.login();
		// Goods 9 is added after goods 1 and is expected in row 0 below.
		u.favGoods.add(1);
		u.favGoods.add(9);
		MyShouCActivity activity = Robolectric.buildActivity(MyShouCActivity.class).setup().get();
		until(() -> rows(list(activity, GoodsFragment.class)) == 2);
		ListView goods = list(activity, GoodsFragment.class);
		assertEquals("红玫瑰11枝", ((TextView) MyAddrActivityTest.row(goods, 0).findViewById(R.id.tv_sp_name)).getText().toString());

		// Row 1 (goods 1) sits at adapter position 2 behind the header. That goods opens the store
		// page with its merchant and goods id, while goods 9 opens the flower detail screen with
		// `GoodsID`.
		goods.performItemClick(MyAddrActivityTest.row(goods, 1), 2, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewShopcontentActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("merchantID", 0));
		assertEquals(1, open.getIntExtra("goodsid", 0));
		goods.performItemClick(MyAddrActivityTest.row(goods, 0), 1, 0);
		open = shadowOf(activity).getNextStartedActivity();
		assertEquals(FlowerDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(9, open.getIntExtra("GoodsID", 0));

		// Deleting row 0 removes goods 9. The list and the backend both have to drop it while
		// goods 1 stays.
		MyAddrActivityTest.row(goods, 0).findViewById(R.id.tv_delete).performClick();
		until(() -> "取消收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, rows(goods));
		assertFalse(u.favGoods.contains(9));
		assertTrue(u.favGoods.contains(1));
	}

	@Test
	public void favouriteStoresOpenAndRemove() {
		State.User u = MytcwyActivityTest.login();
		// Store 4 has the later favourite time and is expected in row 0.
		u.favTime.put(1, "2026-01-01 10:00:00");
		u.favTime.put(4, "2026-01-02 10:00:00");
		MyShouCActivity activity = Robolectric.buildActivity(MyShouCActivity.class).setup().get();
		// The goods tab is the one shown first, so the stores tab has to be selected before its
		// fragment loads.
		activity.findViewById(R.id.shoptv).performClick();
		until(() -> rows(list(activity, ProductFragment.class)) == 2);
		ListView stores = list(activity, ProductFragment.class);
		assertEquals("花语鲜花", ((TextView) MyAddrActivityTest.row(stores, 0).findViewById(R.id.ri_merchantName)).getText().toString());

		// Store 4 opens the flower store screen with `storeId`, while store 1 opens the general
		// store page with `merchantID`.
		stores.performItemClick(MyAddrActivityTest.row(stores, 0), 1, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(FlowerStoreAct.class.getName(), open.getComponent().getClassName());
		assertEquals(4, open.getIntExtra("storeId", 0));
		stores.performItemClick(MyAddrActivityTest.row(stores, 1), 2, 0);
		open = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewShopcontentActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("merchantID", 0));

		MyAddrActivityTest.row(stores, 0).findViewById(R.id.delshop).performClick();
		until(() -> "取消收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, rows(stores));
		// Only store 1 may remain after the delete.
		assertEquals("[1]", u.favTime.keySet().toString());
	}

	@Test
	public void storesTabShowsAStoreFavouritedAfterAnEmptyLoad() {
		State.User u = MytcwyActivityTest.login();
		MyShouCActivity activity = Robolectric.buildActivity(MyShouCActivity.class).setup().get();
		activity.findViewById(R.id.shoptv).performClick();
		// The stores tab first loads with no favourites and shows the empty-data toast.
		until(() -> "暂无数据!".equals(ShadowToast.getTextOfLatestToast()));

		// The favourite is added only after that empty load. Switching to goods and back must
		// reload the tab and leave the list visible, not hidden by the earlier empty result.
		u.favTime.put(1, "2026-01-01 10:00:00");
		activity.findViewById(R.id.goodstv).performClick();
		activity.findViewById(R.id.shoptv).performClick();
		until(() -> rows(list(activity, ProductFragment.class)) == 1);
		assertTrue(list(activity, ProductFragment.class).isShown());
	}
}
