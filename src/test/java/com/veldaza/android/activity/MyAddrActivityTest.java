/*
 * Tests for the address list screen. address() writes a State.Address straight into the backend
 * state, and row() forces a layout so list rows exist as child views to tap. The main test checks
 * the list, picks up a server-side addition on pull to refresh, sets a new default and sees the
 * list reorder, opens edit and add, and deletes after a confirm dialog.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.State;

public class MyAddrActivityTest extends BackendTestBase {

	/**
	 * Every address gets the same city, phone, street, detail and coordinates; only id, contact
	 * name, female flag and default flag vary. The returned object is the one held in server
	 * state, so tests can read later changes from it directly.
	 */
	static State.Address address(State.User u, int id, String name, boolean female, boolean isDefault) {
		State.Address a = new State.Address();
		a.id = id;
		a.userId = u.id;
		a.cityId = 1;
		a.cityName = "杭州市";
		a.name = name;
		a.tel = "13900000000";
		a.addr = "武林广场";
		a.addrDesc = "3号楼101";
		a.lat = "30.274";
		a.lng = "120.162";
		a.female = female;
		a.isDefault = isDefault;
		BackendServer.state().addresses.add(a);
		return a;
	}

	/** The row view of list item k (the pull-to-refresh header is the list's first child). */
	static View row(ListView list, int k) {
		// The 480 by 4000 exact size is tall enough to lay out every row of these short lists at
		// once.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(k + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	@Test
	public void listsSetsDefaultDeletesAndOpensEditAndAdd() {
		State.User u = MytcwyActivityTest.login();
		State.Address home = address(u, 501, "张三", false, true);
		State.Address office = address(u, 502, "李四", true, false);
		MyAddrActivity activity = Robolectric.buildActivity(MyAddrActivity.class).setup().get();
		ListView list = activity.listView.getRefreshableView();
		until(() -> activity.adapter.getCount() == 2);
		assertEquals("张三", ((TextView) row(list, 0).findViewById(R.id.tv_shr)).getText().toString());
		// The third address is added on the server after the first load, so only the pull-down
		// refresh can bring the count to 3.
		address(u, 503, "赵六", false, false);
		MyJifenActivityTest.pull(activity.listView, false);
		until(() -> activity.adapter.getCount() == 3);

		// Row 1 is 李四 here; making it default clears the old default and moves 李四 to the top of
		// the list.
		row(list, 1).findViewById(R.id.iv_lay).performClick();
		until(() -> "设置默认地址成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(office.isDefault);
		assertFalse(home.isDefault);
		until(() -> activity.adapter.getCount() == 3 && "李四".equals(activity.addressList.get(0).linkName));

		// After the reorder row 1 holds 张三, which is why the edit intent carries 张三.
		row(list, 1).findViewById(R.id.tv_bianji).performClick();
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyAddrNewActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("张三", ((address.Address) edit.getSerializableExtra("addrdata")).linkName);

		activity.findViewById(R.id.tv_add).performClick();
		Intent add = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyAddrNewActivity.class.getName(), add.getComponent().getClassName());
		// Add passes no addrdata, which is what tells the edit screen it is creating a new
		// address.
		assertEquals(null, add.getSerializableExtra("addrdata"));

		// Row 0 is now 李四; confirming with the positive button deletes it, leaving 张三 first of the
		// two left in state.
		row(list, 0).findViewById(R.id.tv_del).performClick();
		assertEquals("确定要删除吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		until(() -> "删除地址成功".equals(ShadowToast.getTextOfLatestToast()) && activity.adapter.getCount() == 2);
		assertEquals(2, BackendServer.state().addresses.size());
		assertEquals("张三", BackendServer.state().addresses.get(0).name);
	}
}
