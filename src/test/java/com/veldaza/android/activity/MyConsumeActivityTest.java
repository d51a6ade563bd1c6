/*
 * Tests the spending history screen: a finished order placed directly in backend state must appear
 * as one row with store name, amount and payment type, and tapping it opens the comment screen for
 * that order and store.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.BackendServer;
import backend.State;

public class MyConsumeActivityTest extends BackendTestBase {

	/** A finished order of the demo user in the stand-in, as an order placed and delivered would leave it. */
	static State.Order finishedOrder(int id, int storeId, double pay) {
		// The order number is a fixed prefix followed by the id, so distinct ids give distinct
		// numbers; status 4 and payType 1 are the values this screen lists.
		State.Order o = new State.Order();
		o.id = id;
		o.no = "202405011200" + id;
		o.userId = BackendServer.state().userByPhone("13800000000").id;
		o.storeId = storeId;
		o.channelId = 1;
		o.status = 4;
		o.payType = 1;
		o.pay = pay;
		o.time = "2024-05-01 12:00:00";
		BackendServer.state().orders.add(o);
		return o;
	}

	@Test
	public void mySpendingListsOrdersAndOpensOneToComment() {
		NewShopcontentActivityTest.login();
		finishedOrder(5001, 1, 49);
		MyConsumeActivity a = Robolectric.buildActivity(MyConsumeActivity.class).setup().get();
		until(() -> a.listView.getAdapter() != null && a.listView.getAdapter().getCount() == 1);
		View row = a.listView.getAdapter().getView(0, null, a.listView);
		assertEquals("川味小馆", NewShopcontentActivityTest.text(row, R.id.consume_merchant));
		// A pay of 49 shows as "49 元" with no decimals, and payType 1 shows as "货到付款".
		assertEquals("49 元", NewShopcontentActivityTest.text(row, R.id.consume_money));
		assertEquals("货到付款", NewShopcontentActivityTest.text(row, R.id.consume_type));

		// The item click must pass the order id as dealID and the store id and name to
		// CommentActivity.
		a.listView.performItemClick(row, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(5001, next.getIntExtra("dealID", -1));
		assertEquals(1, next.getIntExtra("merchantID", -1));
		assertEquals("川味小馆", next.getStringExtra("merchantName"));
	}
}
