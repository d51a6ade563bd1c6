/*
 * Tests the coupon screen, whose list lives in the fragment at `R.id.fb`. The demo user starts
 * with one coupon in backend state. The test adds a second coupon directly, pulls the list to
 * reload it and expects the new coupon as row 0.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.BackendServer;
import backend.State;

public class MyYhjActivityTest extends BackendTestBase {

	@Test
	public void couponsShowAndPullDownReloads() {
		State.User u = MytcwyActivityTest.login();
		MyYhjActivity activity = Robolectric.buildActivity(MyYhjActivity.class).setup().get();
		Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fb);
		PullToRefreshListView refresh = (PullToRefreshListView) fragment.getView().findViewById(R.id.prlist);
		ListView list = refresh.getRefreshableView();
		// `rows` excludes the list's header and footer. It returns -1 until the adapter exists, so
		// this also waits for the first load.
		until(() -> MyShouCActivityTest.rows(list) == 1);
		View row = MyAddrActivityTest.row(list, 0);
		assertEquals("￥5", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
		assertEquals("满20元可用", ((TextView) row.findViewById(R.id.tv_sm)).getText().toString());

		State.Coupon c = new State.Coupon();
		c.no = "C9001";
		c.userId = u.id;
		c.title = "抢到的红包";
		c.desc = "满15元可用";
		// A money value of 3 makes the new coupon easy to tell apart from the existing one worth
		// 5.
		c.money = 3;
		c.start = "2026-01-01 00:00:00";
		c.end = "2099-01-01 00:00:00";
		BackendServer.state().coupons.add(c);
		// The coupon is added in the backend only, so it can appear solely through this reload.
		MyJifenActivityTest.pull(refresh, false);
		until(() -> MyShouCActivityTest.rows(list) == 2);
		row = MyAddrActivityTest.row(list, 0);
		assertEquals("￥3", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
		assertEquals("C9001", ((TextView) row.findViewById(R.id.tv_id)).getText().toString());
	}
}
