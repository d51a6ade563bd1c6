/*
 * Walks a channel's nearby-store list through its filter tabs, keyword search, paging and row
 * taps. Each step waits until storeList holds the expected stores and pageIndex has reached 2,
 * which marks a finished first-page load. names() renders the list as one comma-joined string, so
 * the order can be asserted in a single compare. The second test checks that a filter popup closed
 * by a touch outside it can be opened again from its tab.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RestaurantNearbyListActivityTest extends BackendTestBase {

	/** The child of the group that holds a TextView (id textId, or the child itself) with the text. */
	static View child(ViewGroup group, int textId, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View c = group.getChildAt(i), t = c.findViewById(textId);
			// When the child holds no view with textId, the child itself is checked, so rows that
			// are bare TextViews match too.
			t = t != null ? t : c;
			if (t instanceof TextView && text.contentEquals(((TextView) t).getText())) return c;
		}
		return null;
	}

	/**
	 * Joins the storeName of every entry in storeList, in list order, with commas and no spaces.
	 */
	static String names(RestaurantNearbyListActivity a) {
		StringBuilder sb = new StringBuilder();
		for (Object o : a.storeList) sb.append(sb.length() > 0 ? "," : "").append(((ApiModels.StoreItem) o).storeName);
		return sb.toString();
	}

	@Test
	public void listsFiltersSearchesPagesAndOpensAStore() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), RestaurantNearbyListActivity.class);
		in.putExtra("ChannelID", 1);
		in.putExtra("Channelname", "外卖");
		RestaurantNearbyListActivity a = Robolectric.buildActivity(RestaurantNearbyListActivity.class, in).setup().get();
		// Waiting on avgConsumptionView as well makes sure the category list read below exists
		// before it is clicked.
		until(() -> a.avgConsumptionView != null && a.storeList.size() == 3 && a.pageIndex == 2);
		assertEquals("外卖频道", ((android.widget.TextView) a.findViewById(R.id.chnnelname)).getText().toString());

		// category 下午茶
		ListView cats = (ListView) a.avgConsumptionView.findViewById(R.id.listView);
		// Clicks row 3 of the category list; only one store is expected back.
		cats.getAdapter().getView(3, null, cats).performClick();
		until(() -> a.storeList.size() == 1 && a.pageIndex == 2);
		assertEquals("午后茶点", names(a));

		// back to all, sort by lowest send price
		cats.getAdapter().getView(0, null, cats).performClick();
		until(() -> a.storeList.size() == 3 && a.pageIndex == 2);
		ListView sorts = (ListView) a.distanceView.findViewById(R.id.listView);
		sorts.getAdapter().getView(4, null, sorts).performClick();
		// Sorting keeps the same three stores, so this wait checks their order as well as their
		// count.
		until(() -> a.storeList.size() == 3 && "午后茶点,川味小馆,披萨工坊".equals(names(a)) && a.pageIndex == 2);

		// keyword search
		a.findViewById(R.id.search_btn).performClick();
		a.searchInput.setText("披萨");
		a.searchPopup.getContentView().findViewById(R.id.btn_orderSearch).performClick();
		// a layout pass of the shown list while the answer waits for the UI thread
		while (a.pageIndex != 1) shadowOf(Looper.getMainLooper()).runOneTask();
		// Busy-waits up to 20 seconds for the reply to be queued on the handler as message 4097,
		// so the layout below runs while that message is still pending.
		for (long end = System.currentTimeMillis() + 20000; !a.handler.hasMessages(4097) && System.currentTimeMillis() < end; ) Thread.yield();
		ListView shown = a.listView.getRefreshableView();
		// Laying the list out again with one extra pixel of height forces a layout pass before the
		// queued reply swaps the data, which is the case this step covers.
		shown.layout(shown.getLeft(), shown.getTop(), shown.getRight(), shown.getBottom() + 1);
		until(() -> "披萨工坊".equals(names(a)) && a.pageIndex == 2);

		// pull-up: no further page
		ShadowToast.reset();
		NewShopcontentActivityTest.pullUp(a.listView);
		until(() -> "没有合适商户!".equals(ShadowToast.getTextOfLatestToast()));

		ListView list = a.listView.getRefreshableView();
		// Adapter positions include the refreshable list's header views, so the first store sits
		// at getHeaderViewsCount().
		int pos = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(NewShopcontentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("merchantID", -1));

		a.findViewById(R.id.nearby_card).performClick();
		Intent cards = shadowOf(a).getNextStartedActivity();
		assertEquals(CardActivity.class.getName(), cards.getComponent().getClassName());
		assertEquals(true, cards.getBooleanExtra("isFromNearBy", false));
	}

	@Test
	public void aFilterTabOpensAgainAfterATapOutsideItsList() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), RestaurantNearbyListActivity.class);
		in.putExtra("ChannelID", 1);
		RestaurantNearbyListActivity a = Robolectric.buildActivity(RestaurantNearbyListActivity.class, in).setup().get();
		until(() -> a.avgConsumptionView != null);
		View tab = ((ViewGroup) a.findViewById(R.id.wai_expandtab_view)).getChildAt(0);
		tab.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// An ACTION_OUTSIDE event on the popup's root view dismisses it. The second tap on the
		// same tab must then show it again.
		popup.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		assertFalse(popup.isShowing());
		tab.performClick();
		assertTrue(popup.isShowing());
	}
}
