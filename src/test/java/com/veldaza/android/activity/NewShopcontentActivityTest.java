/*
 * Tests the store page and shares the static helpers `pullUp`, `open`, `row`, `text` and `login`
 * with other tests. It covers the category jump, cart limits on stock and per-goods caps, the spec
 * chooser, the cart popup, a closed store, reviews paging, the comment and upload links, and
 * favouriting. Cart totals are read from the `shop_price` text. In the worked amounts rice costs
 * 2, the drink 6 and the chicken dish 22, and orders need at least 20.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import app.shop.GoodsListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

public class NewShopcontentActivityTest extends BackendTestBase {

	/** Pull-up on a pull-to-refresh list: calls the listener the screen registered. */
	@SuppressWarnings("unchecked")
	public static void pullUp(PullToRefreshBase view) {
		// Calls the library's private two-way refresh listener, the same way
		// `MyOrderActivityTest.pullUp` does. Reflection failures are rethrown as `AssertionError`
		// so callers need no throws clause.
		try {
			Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			f.setAccessible(true);
			((PullToRefreshBase.OnRefreshListener2) f.get(view)).onPullUpToRefresh(view);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The store id travels as the `merchantID` extra, which the store page reads to load that
	 * store.
	 */
	static NewShopcontentActivity open(int storeId) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), NewShopcontentActivity.class);
		in.putExtra("merchantID", storeId);
		return Robolectric.buildActivity(NewShopcontentActivity.class, in).setup().get();
	}

	ListView goodsList(NewShopcontentActivity a) {
		// The goods list is filled after setup, so this waits for both the view and its adapter.
		until(() -> a.findViewById(R.id.listView2) != null
				&& ((ListView) a.findViewById(R.id.listView2)).getAdapter() != null);
		return (ListView) a.findViewById(R.id.listView2);
	}

	/**
	 * Searches by dish name because positions depend on category order. Each `getView` call with
	 * no view to reuse builds a new row rather than returning the one on screen. It throws with
	 * the name when no row matches.
	 */
	static View row(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			if (name.equals(((TextView) v.findViewById(R.id.foodname)).getText().toString())) {
				return v;
			}
		}
		throw new AssertionError(name);
	}

	static String text(android.app.Activity a, int id) {
		// The decor view lets activity lookups and view lookups share one implementation.
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	@Config(shadows = {MainActivityTest.RealTabActivity.class, MainActivityTest.RealTabHost.class,
			MainActivityTest.RealTabSpec.class, MainActivityTest.NoSdkSandbox.class})
	public void goodsGoIntoTheCartWithLimitsAndCheckoutOpensTheCartTab() throws Exception {
		// Stock 1 on goods index 4 makes the second tap on the drink row below fail.
		BackendServer.state().goods.get(4).addProperty("stock", 1);
		// `MainActivity` is built first, under the shadows in `@Config`, because checkout is later
		// checked against its cart tab.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		NewShopcontentActivity a = open(1);
		ListView goods = goodsList(a);
		assertEquals("川味小馆", text(a, R.id.shop_title));
		assertEquals("本店菜品现点现做，辣度可选。", text(a, R.id.whatmsg));

		// jump by category: 主食饮品 starts at the third goods row
		ListView cats = (ListView) a.findViewById(R.id.listView);
		// Choosing the second category must move the goods list selection to position 2, where
		// that category's first dish sits.
		cats.performItemClick(cats.getAdapter().getView(1, null, cats), 1, 1);
		assertEquals(2, goods.getSelectedItemPosition());

		row(goods, "米饭").findViewById(R.id.jia).performClick();
		until(() -> text(a, R.id.shop_price).equals("￥2"));
		// One rice at 2 is 18 short of the 20 minimum (20 − 2 = 18), so the pay button stays
		// disabled.
		assertEquals("还差18.0元", text(a, R.id.shop_pay));
		assertFalse(a.findViewById(R.id.shop_pay).isEnabled());

		row(goods, "酸梅汤").findViewById(R.id.jia).performClick();
		row(goods, "酸梅汤").findViewById(R.id.jia).performClick();
		// The second tap is refused because of the stock of 1, so the cart keeps one drink.
		assertEquals("亲，该商品库存不足哦！", ShadowToast.getTextOfLatestToast());
		View chicken = row(goods, "宫保鸡丁");
		// Eleven taps cross the per-goods cap of 10, and only the 11th is refused.
		for (int i = 0; i < 11; i++) {
			chicken.findViewById(R.id.jia).performClick();
		}
		assertEquals("亲，该商品限购10哦！", ShadowToast.getTextOfLatestToast());
		chicken.findViewById(R.id.jian).performClick();
		// Minus leaves 9 chickens: 2 + 6 + 9 × 22 = 206.
		until(() -> text(a, R.id.shop_price).equals("￥206"));

		// spec chooser
		row(goods, "水煮鱼").findViewById(R.id.guige).performClick();
		// The spec button only opens the chooser screen and adds nothing to the cart.
		Intent spec = shadowOf(a).getNextStartedActivity();
		assertEquals(GuigeChooseActiity.class.getName(), spec.getComponent().getClassName());

		// popup: minus one, then clear
		a.findViewById(R.id.shop_car).performClick();
		// The popup is held in a static field on `GoodsListFragment`, so it is reached through the
		// class.
		View pop = GoodsListFragment.popupWindow.getContentView();
		until(() -> text(pop, R.id.shop_price1).equals("￥206"));
		ListView lines = (ListView) pop.findViewById(R.id.listView3);
		// Rice, the drink and the chicken dish give three lines.
		assertEquals(3, lines.getAdapter().getCount());
		lines.getAdapter().getView(0, null, lines).findViewById(R.id.jian1).performClick();
		until(() -> text(a, R.id.shop_price).equals("￥204"));
		pop.findViewById(R.id.delet_carlist).performClick();
		until(() -> text(a, R.id.shop_price).equals("购物车是空的"));
		// An empty cart shows the minimum-order text again.
		assertEquals("20元起送", text(a, R.id.shop_pay));

		// checkout goes to the cart tab
		row(goods, "宫保鸡丁").findViewById(R.id.jia).performClick();
		// One chicken at 22 meets the 20 minimum and enables the pay button.
		until(() -> a.findViewById(R.id.shop_pay).isEnabled());
		a.findViewById(R.id.shop_pay).performClick();
		MainActivityTest.assertBackOnTab(main, shadowOf(a).getNextStartedActivity(), ShopCarActivity.class);
		// Checkout hands over to the cart tab and finishes the store page.
		assertTrue(a.isFinishing());
	}

	@Test
	public void popupMinusTakesOffOneLineAfterAnother() {
		NewShopcontentActivity a = open(1);
		ListView goods = goodsList(a);
		// Rice plus drink is 2 + 6 = 8.
		row(goods, "米饭").findViewById(R.id.jia).performClick();
		row(goods, "酸梅汤").findViewById(R.id.jia).performClick();
		until(() -> text(a, R.id.shop_price).equals("￥8"));
		a.findViewById(R.id.shop_car).performClick();
		ListView lines = (ListView) GoodsListFragment.popupWindow.getContentView().findViewById(R.id.listView3);
		// Both line views are built before any click. The second click therefore goes through a
		// view made while the cart still had two lines, and the cart must still end empty.
		View first = lines.getAdapter().getView(0, null, lines);
		View second = lines.getAdapter().getView(1, null, lines);
		first.findViewById(R.id.jian1).performClick();
		second.findViewById(R.id.jian1).performClick();
		until(() -> text(a, R.id.shop_price).equals("购物车是空的"));
	}

	@Test
	public void closedStoreLocksTheCart() {
		// Status 0 on store index 2 closes the store, which must disable both the cart and every
		// add button.
		BackendServer.state().stores.get(2).addProperty("status", 0);
		NewShopcontentActivity a = open(2);
		ListView goods = goodsList(a);
		assertEquals("商家休息中", text(a, R.id.shop_pay));
		assertFalse(a.findViewById(R.id.shop_car).isEnabled());
		assertFalse(row(goods, "烤鸡翅").findViewById(R.id.jia).isEnabled());
	}

	/**
	 * Writes only the member id, password and nickname, which is all the store page's upload and
	 * favourite actions read.
	 */
	static void login() {
		RuntimeEnvironment.getApplication().getSharedPreferences("memberID", 0).edit()
				.putString("memberID", String.valueOf(BackendServer.state().userByPhone("13800000000").id))
				.putString("password", "123456").putString("nickName", "演示用户").commit();
	}

	@Test
	public void reviewsTabShowsScoresAndPages() {
		NewShopcontentActivity a = open(1);
		goodsList(a);
		// The reviews tab loads its score and reviews only when opened.
		a.findViewById(R.id.waimbtn2).performClick();
		until(() -> text(a, R.id.tv_kouw).length() > 0);
		assertEquals("4.5", text(a, R.id.tv_kouw));
		com.handmark.pulltorefresh.library.PullToRefreshListView reviews =
				(com.handmark.pulltorefresh.library.PullToRefreshListView) a.findViewById(R.id.shop_pinlun);
		ListView list = reviews.getRefreshableView();
		// Header and footer views are subtracted so only the two seeded reviews are counted.
		until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
		// The first review sits right after the header views.
		View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("鱼很嫩，辣得过瘾。", text(first, R.id.reviewcontent));
		// Clearing earlier toasts makes the wait below match only the toast the pull-up produces.
		ShadowToast.reset();
		pullUp(reviews);
		until(() -> "没有更多评论".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void storeOpensItsReviewsAndTheDishUpload() {
		NewShopcontentActivity a = open(1);
		goodsList(a);
		a.findViewById(R.id.shop_comments).performClick();
		Intent comments = shadowOf(a).getNextStartedActivity();
		assertEquals(UserCommentActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals(1, comments.getIntExtra("merchantID", -1));
		assertEquals(1, comments.getIntExtra("merchantType", -1));
		a.findViewById(R.id.shop_upload).performClick();
		// Logged out, the upload button goes to the login screen instead of the upload form.
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		login();
		a.findViewById(R.id.shop_upload).performClick();
		Intent upload = shadowOf(a).getNextStartedActivity();
		assertEquals(UploadActivity.class.getName(), upload.getComponent().getClassName());
		// Once logged in, the upload form receives the member id and password from preferences
		// together with the store id.
		assertEquals(BackendServer.state().userByPhone("13800000000").id, upload.getIntExtra("memberID", 0));
		assertEquals("123456", upload.getStringExtra("password"));
		assertEquals(1, upload.getIntExtra("merchantID", -1));
	}

	@Test
	public void detailsTabFavouritesTheStoreOrAsksToLogIn() {
		NewShopcontentActivity a = open(1);
		goodsList(a);
		a.findViewById(R.id.waimbtn3).performClick();
		// The details tab fills its address text when loaded, so a non-empty address means the
		// load finished.
		until(() -> text(a, R.id.shop_addrs).length() > 0);
		assertEquals("西湖区文三路100号", text(a, R.id.shop_addrs));
		assertEquals("由同城无忧平台配送", text(a, R.id.shop_psongfs));
		a.findViewById(R.id.shoucang_btn).performClick();
		android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你还没有登录，请登录!", shadowOf(dialog).getMessage().toString());
		// The negative button of the not-logged-in prompt is the one that opens the login screen.
		dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
		until(() -> !dialog.isShowing());
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// Logged in from the prompt, back on the same store page.
		login();
		a.findViewById(R.id.shoucang_btn).performClick();
		// The favourite button toggles: the first tap adds store 1 to `favTime`, the second
		// removes it and leaves the map empty.
		until(() -> "收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(BackendServer.state().userByPhone("13800000000").favTime.containsKey(1));
		a.findViewById(R.id.shoucang_btn).performClick();
		until(() -> "取消收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(BackendServer.state().userByPhone("13800000000").favTime.isEmpty());
	}
}
