/*
 * Tests the flower goods detail screen for goods 9 of store 4. It covers the banner and comments,
 * the cart badge and total, the shop and call links, checkout through the home cart tab,
 * favourites, and the two-unit limit. login is shared with EgouDetailActivityTest: it writes the
 * backend's test user into the memberID preferences. The logged-in cases therefore call it before
 * open, so the screen finds the member when it is created.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.State.User;

public class FlowerDetailActivityTest extends BackendTestBase {

	/**
	 * Returns the backend's live user record, so tests can inspect its favourites after the screen
	 * acts.
	 */
	static User login() {
		User u = BackendServer.state().userByPhone("13800000000");
		RuntimeEnvironment.getApplication().getSharedPreferences("memberID", 0).edit().putString("memberID", String.valueOf(u.id))
				.putString("password", u.password).putString("nickName", u.nick).putString("loginacount", u.phone).commit();
		return u;
	}

	static FlowerDetailActivity open(int goodsId) {
		FlowerDetailActivity activity = Robolectric
				.buildActivity(FlowerDetailActivity.class, new Intent().putExtra("GoodsID", goodsId)).setup().get();
		return activity;
	}

	static String text(FlowerDetailActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsTheGoodsAddsToTheCartAndChecksOut() {
		// Built so that the static MainActivity.carRadio read after checkout exists.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FlowerDetailActivity activity = open(9);
		until(() -> "红玫瑰11枝".equals(text(activity, R.id.goodssname)));
		assertEquals("花语鲜花", text(activity, R.id.shopname));
		// The cycle pager's adapter reports three pages for goods 9.
		assertEquals(3, activity.cycleViewPager.getViewPager().getAdapter().getCount());
		assertEquals(1, ((ListView) activity.findViewById(R.id.pinlunlistv)).getAdapter().getCount());

		activity.findViewById(R.id.addcarrbtn).performClick();
		until(() -> "1".equals(activity.shopCarNumBg.getText().toString()));
		assertEquals("￥99", activity.shopPriceText.getText().toString());

		activity.findViewById(R.id.goshop).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(FlowerStoreAct.class.getName(), open.getComponent().getClassName());
		assertEquals(4, open.getIntExtra("storeId", 0));

		// gokf shows a dialog; its call button must both close the dialog and start an ACTION_CALL
		// Intent.
		activity.findViewById(R.id.gokf).performClick();
		Dialog call = ShadowDialog.getLatestDialog();
		call.findViewById(R.id.call).performClick();
		assertFalse(call.isShowing());
		assertEquals(Intent.ACTION_CALL, shadowOf(activity).getNextStartedActivity().getAction());

		activity.shopPayButton.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(MainActivity.carRadio.isChecked());
	}

	@Test
	public void favouriteNeedsLoginAndToggles() {
		FlowerDetailActivity guest = open(9);
		until(() -> "红玫瑰11枝".equals(text(guest, R.id.goodssname)));
		// A guest gets an alert asking them to log in, not a toast.
		guest.favButton.performClick();
		assertEquals("你还没有登录，请登录!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		User u = login();
		FlowerDetailActivity activity = open(9);
		until(() -> "红玫瑰11枝".equals(text(activity, R.id.goodssname)));
		activity.favButton.performClick();
		until(() -> "收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(u.favGoods.contains(9));
		// A second tap on the same screen removes the favourite, so the button toggles.
		activity.favButton.performClick();
		until(() -> "取消成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(u.favGoods.contains(9));
	}

	@Test
	public void addingPastTheLimitIsRefused() {
		FlowerDetailActivity activity = open(9);
		until(() -> "红玫瑰11枝".equals(text(activity, R.id.goodssname)));
		// The third tap asks for a third unit. The limit toast is asserted without waiting, so the
		// refusal happens at once, while the badge settles at 2.
		activity.findViewById(R.id.addcarrbtn).performClick();
		activity.findViewById(R.id.addcarrbtn).performClick();
		activity.findViewById(R.id.addcarrbtn).performClick();
		assertEquals("亲，该商品限购2份哦！", ShadowToast.getTextOfLatestToast());
		until(() -> "2".equals(activity.shopCarNumBg.getText().toString()));
	}
}
