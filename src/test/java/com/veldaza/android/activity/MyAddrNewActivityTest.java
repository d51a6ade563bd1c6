/*
 * Drives the address form against the local backend in four cases: adding an address with a picked
 * city and a location suggestion, editing one opened from the address list, keeping the form when
 * a save is refused or the server is down, and keeping a city changed during an edit. Each test
 * logs in through another test class's helper first. Results are read from the backend's stored
 * address objects, which the edits change in place.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.State;

public class MyAddrNewActivityTest extends BackendTestBase {

	/** Opens the one address of the list with its edit link. */
	private MyAddrNewActivity editFromTheList() {
		MyAddrActivity list = Robolectric.buildActivity(MyAddrActivity.class).setup().get();
		// Waits for the list to load; the helper clicks row 0, so callers store exactly one
		// address before using it.
		until(() -> list.adapter.getCount() == 1);
		MyAddrActivityTest.row(list.listView.getRefreshableView(), 0).findViewById(R.id.tv_bianji).performClick();
		// The form is built from the intent the edit link started, so it opens with that address's
		// fields already filled in.
		return Robolectric.buildActivity(MyAddrNewActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	@Test
	public void addsAnAddressWithCityAndSuggestionAndRefusesEmptyFields() {
		MytcwyActivityTest.login();
		MyAddrNewActivity activity = Robolectric.buildActivity(MyAddrNewActivity.class).setup().get();
		// The city list arrives from a worker thread; a set last id is taken as the whole list
		// being ready before the dialog is opened.
		until(() -> activity.cityIds != null && activity.cityIds[activity.cityIds.length - 1] != null);
		activity.findViewById(R.id.rl_addr_city).performClick();
		// Item 1 of the city dialog; the view shows the short city name, while the stored address
		// later carries the full one.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("杭州", activity.cityView.getText().toString());

		activity.locationEdit.setText("武林");
		// Typing starts a suggestion request; the wait needs the name in the list and the popup
		// open before one is chosen.
		until(() -> activity.suggestionNames.contains("武林广场") && activity.locationEdit.isPopupShowing());
		// Null views with position 0 pick the first suggestion, whose coordinates the latitude
		// check at the end reads.
		activity.locationEdit.getOnItemClickListener().onItemClick(null, null, 0, 0);

		activity.phoneEdit.setText("13912345678");
		activity.findViewById(R.id.my_bt_submit).performClick();
		// With only the phone filled in, the save is refused; the wait covers a toast posted after
		// the main looper runs.
		until(() -> "请输入收货人相关信息".equals(ShadowToast.getTextOfLatestToast()));

		((android.widget.EditText) activity.findViewById(R.id.et_addr_shr)).setText("王五");
		activity.detailEdit.setText("5号楼202");
		activity.femaleButton.setChecked(true);
		// A seven-digit number fails the phone check even though every other field is now filled,
		// so nothing reaches the backend.
		activity.phoneEdit.setText("1391234");
		activity.findViewById(R.id.my_bt_submit).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertTrue(BackendServer.state().addresses.isEmpty());

		activity.phoneEdit.setText("13912345678");
		activity.findViewById(R.id.my_bt_submit).performClick();
		// A successful save finishes the activity, so the wait ends once finishing is set.
		until(activity::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		State.Address a = BackendServer.state().addresses.get(0);
		assertEquals("王五", a.name);
		assertEquals("杭州市", a.cityName);
		assertTrue(a.addr.contains("武林广场"));
		assertEquals("5号楼202", a.addrDesc);
		assertTrue(a.female);
		// The latitude is stored as text and compared within 0.001 of the chosen place.
		assertEquals(30.274, Double.parseDouble(a.lat), 0.001);
	}

	@Test
	public void editsAnAddressOpenedFromTheList() {
		State.User u = MytcwyActivityTest.login();
		// The returned object is the backend's own record, so its fields show what the save
		// changed.
		State.Address a = MyAddrActivityTest.address(u, 501, "张三", true, true);
		MyAddrNewActivity activity = editFromTheList();
		assertTrue(activity.femaleButton.isChecked());
		assertEquals("3号楼101", activity.detailEdit.getText().toString());
		activity.detailEdit.setText("3号楼102");
		activity.findViewById(R.id.my_bt_submit).performClick();
		until(activity::isFinishing);
		// The stored object was edited in place, and a count of one shows no second address was
		// added.
		assertEquals("3号楼102", a.addrDesc);
		assertTrue(a.female);
		assertEquals(1, BackendServer.state().addresses.size());
	}

	@Test
	public void aRefusedOrFailedSaveKeepsTheForm() {
		State.User u = MytcwyActivityTest.login();
		State.Address a = MyAddrActivityTest.address(u, 501, "张三", true, true);
		MyAddrNewActivity activity = editFromTheList();
		// Removing the record from the backend makes the edit point at an address that no longer
		// exists, so the save is refused.
		BackendServer.state().addresses.remove(a);
		activity.findViewById(R.id.my_bt_submit).performClick();
		until(() -> "保存失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		// A refused save leaves the activity open with the form as typed.
		assertFalse(activity.isFinishing());

		ShadowToast.reset();
		// With the server stopped, the request itself fails and the same toast is expected.
		BackendServer.stop();
		activity.findViewById(R.id.my_bt_submit).performClick();
		until(() -> "保存失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void anEditKeepsTheNewlyPickedCity() {
		State.User u = MytcwyActivityTest.login();
		State.Address a = MyAddrActivityTest.address(u, 501, "张三", true, true);
		MyAddrNewActivity activity = editFromTheList();
		// The edit form loads city ids too, so it waits for them as the adding test does.
		until(() -> activity.cityIds != null && activity.cityIds[activity.cityIds.length - 1] != null);
		activity.findViewById(R.id.rl_addr_city).performClick();
		// The check below shows the saved address takes the city picked here rather than the one
		// it was loaded with.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		activity.findViewById(R.id.my_bt_submit).performClick();
		until(activity::isFinishing);
		assertEquals("宁波市", a.cityName);
	}
}
