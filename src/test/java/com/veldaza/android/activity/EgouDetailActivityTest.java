/*
 * Tests the store goods detail screen. It covers loading a goods by GoodsID, adding it to the
 * cart, opening the web details page and the shop, ordering a group-buy goods directly, the
 * favourite button with and without a login, and adding again after the cart popup is cleared.
 * Each test opens the screen and waits for the goods name to show before acting, since that name
 * is set from the backend's answer. A flag extra of 1 turns the add button into an order button,
 * which hands a cookie string straight to the order screen.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State.User;

public class EgouDetailActivityTest extends BackendTestBase {

	/**
	 * Creates, starts and resumes the activity with the given extras and returns it.
	 */
	static EgouDetailActivity open(Intent intent) {
		return Robolectric.buildActivity(EgouDetailActivity.class, intent).setup().get();
	}

	/**
	 * Reads a TextView's current text by id, for the name, shop and price checks.
	 */
	static String text(EgouDetailActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void detailAddsToTheCartAndOpensItsDetailsPageAndShop() {
		EgouDetailActivity activity = open(new Intent().putExtra("GoodsID", 19));
		until(() -> "保温杯".equals(text(activity, R.id.goodssname)));
		assertEquals("易购商城", text(activity, R.id.shopname));
		GridView more = activity.findViewById(R.id.rnl_list);
		assertEquals(1, more.getAdapter().getCount());

		activity.findViewById(R.id.addcarrbtn).performClick();
		until(() -> "1".equals(activity.shopCarNumBg.getText().toString()));
		// The bar total shows the one unit's price with two decimals.
		assertEquals("￥59.00", activity.shopPrice.getText().toString());

		activity.findViewById(R.id.isshowlay).performClick();
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailWebView.class.getName(), details.getComponent().getClassName());
		// The recorded Intent is replayed into a real GoodsDetailWebView, so the URL it loads can
		// be checked to point at goods 19's page.
		GoodsDetailWebView page = Robolectric.buildActivity(GoodsDetailWebView.class, details).setup().get();
		WebView web = page.findViewById(R.id.goods_detail_web);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("page/goods?id=19"));

		activity.findViewById(R.id.goshop).performClick();
		Intent shop = shadowOf(activity).getNextStartedActivity();
		assertEquals(EGouActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(6, shop.getIntExtra("ChannelID", 0));
	}

	@Test
	public void groupBuyGoodsOrderAtOnce() {
		// flag 1 marks goods 18 as group buy; the assertions below show the add button then reads
		// as an order button.
		EgouDetailActivity activity = open(new Intent().putExtra("GoodsID", 18).putExtra("flag", 1));
		until(() -> "蓝牙耳机".equals(text(activity, R.id.goodssname)));
		assertEquals("￥159", text(activity, R.id.goodsxprice));
		Button order = activity.findViewById(R.id.addcarrbtn);
		assertEquals("立即下单", order.getText().toString());
		order.performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderPreActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(7, open.getIntExtra("storeId", 0));
		// The cookie string carries channel 6, store 7, goods id 18 and a count of 1 with an empty
		// parm, in exactly this literal form.
		assertEquals("{chid:6,sid:7,cid:2,id:18,n:1,parm:\"\"}", open.getStringExtra("CookieStr"));
	}

	@Test
	public void favouriteNeedsLoginAndToggles() {
		EgouDetailActivity guest = open(new Intent().putExtra("GoodsID", 19));
		until(() -> "保温杯".equals(text(guest, R.id.goodssname)));
		// With no member saved, the tap is refused with a toast.
		guest.favoriteButton.performClick();
		assertEquals("需要登录", ShadowToast.getTextOfLatestToast());

		// login writes the test user's credentials into the memberID preferences, so a screen
		// opened after it sees a logged-in member.
		User u = FlowerDetailActivityTest.login();
		EgouDetailActivity activity = open(new Intent().putExtra("GoodsID", 19));
		until(() -> "保温杯".equals(text(activity, R.id.goodssname)));
		activity.favoriteButton.performClick();
		until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// The backend's in-memory user record is read directly to confirm goods 19 is among its
		// favourites.
		assertTrue(u.favGoods.contains(19));
	}

	@Test
	public void addingAgainAfterTheCartIsClearedAddsOne() {
		EgouDetailActivity activity = open(new Intent().putExtra("GoodsID", 19));
		until(() -> "保温杯".equals(text(activity, R.id.goodssname)));
		activity.findViewById(R.id.addcarrbtn).performClick();
		until(() -> "1".equals(activity.shopCarNumBg.getText().toString()));

		activity.findViewById(R.id.shop_car).performClick();
		// cartPopup is static, so the popup shown by the shop_car tap is reached through the
		// class, not the instance.
		EgouDetailActivity.cartPopup.getContentView().findViewById(R.id.delet_carlist).performClick();
		// Confirming the dialog empties the cart; the badge must read 0 before adding again, so
		// the next count starts from an empty cart.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> "0".equals(activity.shopCarNumBg.getText().toString()));

		activity.findViewById(R.id.addcarrbtn).performClick();
		// Waiting only for the badge to leave 0 means a wrong count such as 2 fails the assertion
		// below instead of timing out.
		until(() -> !"0".equals(activity.shopCarNumBg.getText().toString()));
		assertEquals("1", activity.shopCarNumBg.getText().toString());
	}
}
