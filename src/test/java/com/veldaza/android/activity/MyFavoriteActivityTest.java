/*
 * Tests the favourites list: paging, opening a store, removing one favourite, cancelling one from
 * the store page and clearing all. The confirm helper checks a dialog's message and presses its
 * negative button, which in these dialogs carries out the action. Counts are compared both in the
 * adapter and in the user's favourite map on the backend.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;
import backend.State;

public class MyFavoriteActivityTest extends BackendTestBase {

	private static void confirm(String message) {
		assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling runs the work the click posted, so the request is under way before the caller
		// starts waiting.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pagesOpensRemovesOneAndClearsAll() {
		State.User u = MytcwyActivityTest.login();
		State st = BackendServer.state();
		for (int id = 101; id <= 103; id++) {
			// Copies store 1 under ids 101 to 103, adding three stores to the backend's list.
			JsonObject copy = st.stores.get(1).deepCopy();
			copy.addProperty("id", id);
			st.stores.put(id, copy);
		}
		// Every store becomes a favourite, so the list size follows the store count.
		for (int id : st.stores.keySet()) u.favTime.put(id, "2026-01-01 10:00:00");
		MyFavoriteActivity activity = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
		// The first page holds ten rows, and the footer offers more.
		until(() -> activity.listView.getAdapter() != null && activity.adapter.getCount() == 10);
		assertEquals("更多", activity.footerText.getText().toString());
		assertEquals("午后茶点", ((TextView) MyAddrActivityTest.row(activity.listView, 9).findViewById(R.id.ri_merchantName))
				.getText().toString());

		// Row 10 is the footer after the ten items; clicking it loads the last two, for twelve in
		// all.
		MyAddrActivityTest.row(activity.listView, 10).performClick();
		until(() -> activity.adapter.getCount() == 12);

		activity.listView.performItemClick(MyAddrActivityTest.row(activity.listView, 0), 0, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(MerchantDetail2Activity.class.getName(), open.getComponent().getClassName());
		// The first row opens store 103.
		assertEquals(103, open.getIntExtra("merchantID", 0));

		activity.listView.getOnItemLongClickListener().onItemLongClick(activity.listView,
				MyAddrActivityTest.row(activity.listView, 0), 0, 0);
		confirm("确定删除此条收藏吗？");
		until(() -> activity.adapter.getCount() == 11);
		// One removal leaves eleven favourites in both the list and the backend.
		assertTrue(!u.favTime.containsKey(103) && u.favTime.size() == 11);

		// A favourite opens as one, so its star cancels it.
		activity.listView.performItemClick(MyAddrActivityTest.row(activity.listView, 0), 0, 0);
		MerchantDetail2Activity detail = Robolectric.buildActivity(MerchantDetail2Activity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		detail.findViewById(R.id.merchantdetail_favorite).performClick();
		// Store 102 is now the first row; clicking its star removes it, which shows the page
		// opened it as a favourite.
		until(() -> !u.favTime.containsKey(102));

		activity.findViewById(R.id.favorite_clear).performClick();
		confirm("确定清空收藏？");
		until(() -> activity.adapter.getCount() == 0);
		assertTrue(u.favTime.isEmpty());
	}
}
