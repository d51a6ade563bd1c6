/*
 * Drives the merchant detail screen against the local backend; open() starts it for merchant 1 and
 * waits until the store name and the goods rows are in place. The tests walk the category filter,
 * the plus and minus buttons with their running total, and the cart popup, which reads the server
 * cart and can clear it. Further tests cover the minimum-order gap that keeps pay disabled and
 * handing the goods to the cart tab and on to an order. The last covers reviews, the favourite
 * toggle and the SMS share. Server-side cart quantities are read through
 * MerchantDetail2ActivityTest.qty.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

public class MerchantDetailActivityTest extends BackendTestBase {

	MerchantDetailActivity open() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), MerchantDetailActivity.class);
		in.putExtra("merchantID", 1);
		in.putExtra("merchantName", "川味小馆");
		in.putExtra("merchantType", 1);
		MerchantDetailActivity a = Robolectric.buildActivity(MerchantDetailActivity.class, in).setup().get();
		// goodsHolders is set only once the goods load, so the test waits for it as well as the
		// name.
		until(() -> "川味小馆".equals(NewShopcontentActivityTest.text(a, R.id.shop_name)) && a.goodsHolders != null);
		return a;
	}

	static View goodsRow(MerchantDetailActivity a, String name) {
		// Only rows that exist as child views are searched; a name not found throws an
		// AssertionError carrying that name.
		ViewGroup goods = (ViewGroup) a.findViewById(R.id.listView2);
		for (int i = 0; i < goods.getChildCount(); i++) {
			View v = goods.getChildAt(i);
			if (name.equals(((TextView) v.findViewById(R.id.foodname)).getText().toString())) {
				return v;
			}
		}
		throw new AssertionError(name);
	}

	@Test
	public void storeInfoGoodsCartPopupAndClear() {
		MerchantDetailActivity a = open();
		assertEquals("川味小馆", NewShopcontentActivityTest.text(a, R.id.shop_title));
		assertEquals("西湖区文三路100号", NewShopcontentActivityTest.text(a, R.id.shop_addrs));
		// With an empty cart the pay label shows the full gap to the minimum order.
		assertEquals("差20元起送", NewShopcontentActivityTest.text(a, R.id.shop_pay));

		// goods by category: 主食饮品 hides 宫保鸡丁
		a.categoryAdapter.getView(1, null, a.listView).performClick();
		assertEquals(View.GONE, goodsRow(a, "宫保鸡丁").getVisibility());
		assertEquals(View.VISIBLE, goodsRow(a, "米饭").getVisibility());
		// Back to category 0, so the row used below is visible again.
		a.categoryAdapter.getView(0, null, a.listView).performClick();

		goodsRow(a, "宫保鸡丁").findViewById(R.id.jia).performClick();
		// One plus brings the total to ￥22.0, which meets the 20 minimum, so the pay label turns
		// to its ready text.
		until(() -> "￥22.0".equals(NewShopcontentActivityTest.text(a, R.id.shop_price)));
		assertEquals("选好了", NewShopcontentActivityTest.text(a, R.id.shop_pay));
		goodsRow(a, "宫保鸡丁").findViewById(R.id.jia).performClick();
		until(() -> "2".equals(NewShopcontentActivityTest.text(goodsRow(a, "宫保鸡丁"), R.id.foodnum)));
		goodsRow(a, "宫保鸡丁").findViewById(R.id.jian).performClick();
		until(() -> "1".equals(NewShopcontentActivityTest.text(goodsRow(a, "宫保鸡丁"), R.id.foodnum)));
		// After plus, plus, minus the server-side quantity is 1.
		assertEquals(1, MerchantDetail2ActivityTest.qty(2, ""));

		// the cart popup reads the server cart; plus there reaches it too
		a.findViewById(R.id.shop_car).performClick();
		until(() -> a.cartPopup != null);
		View pop = a.cartPopup.getContentView();
		View line = ((ViewGroup) pop.findViewById(R.id.shop_car_list)).getChildAt(0);
		assertEquals("宫保鸡丁", NewShopcontentActivityTest.text(line, R.id.foodname1));
		line.findViewById(R.id.jia1).performClick();
		until(() -> "2".equals(NewShopcontentActivityTest.text(line, R.id.foodnum1)));
		assertEquals(2, MerchantDetail2ActivityTest.qty(2, ""));
		// a minus tapped while the plus is on its way waits for it
		line.findViewById(R.id.jia1).performClick();
		line.findViewById(R.id.jian1).performClick();
		// Starting from 2, a plus then a minus is expected to end at 3, so a minus tapped during
		// the pending plus leaves the quantity unchanged.
		until(() -> "3".equals(NewShopcontentActivityTest.text(line, R.id.foodnum1)));
		assertEquals(3, MerchantDetail2ActivityTest.qty(2, ""));

		pop.findViewById(R.id.delet_carlist).performClick();
		until(() -> MerchantDetail2ActivityTest.qty(2, "") == 0);
		// The cleared total prints as ￥ 0, with a space and no decimals, unlike the ￥22.0 form.
		assertEquals("￥ 0", NewShopcontentActivityTest.text(a, R.id.shop_price));
		assertEquals("差20元起送", NewShopcontentActivityTest.text(a, R.id.shop_pay));
	}

	@Test
	public void payStaysOffWhileLessThanOneYuanIsMissing() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), MerchantDetailActivity.class);
		in.putExtra("merchantID", 5);
		in.putExtra("merchantName", "便民超市");
		in.putExtra("merchantType", 1);
		MerchantDetailActivity a = Robolectric.buildActivity(MerchantDetailActivity.class, in).setup().get();
		until(() -> "便民超市".equals(NewShopcontentActivityTest.text(a, R.id.shop_name)) && a.goodsHolders != null);
		String[] names = {"抽纸", "薯片", "薯片", "可乐", "矿泉水"};
		// Each total adds one good: 抽纸 12.9, each 薯片 4.9 (17.8, 22.7), 可乐 3.5 (26.2) and 矿泉水 2.0
		// (28.2).
		String[] totals = {"￥12.9", "￥17.8", "￥22.7", "￥26.2", "￥28.2"};
		for (int i = 0; i < names.length; i++) {
			String total = totals[i];
			goodsRow(a, names[i]).findViewById(R.id.jia).performClick();
			until(() -> total.equals(NewShopcontentActivityTest.text(a, R.id.shop_price)));
		}
		// 28.2 against a minimum of 29 leaves a gap of 0.8.
		assertEquals("差0.8元起送", NewShopcontentActivityTest.text(a, R.id.shop_pay));
		// Pay stays disabled while any gap remains, even one below a yuan.
		assertFalse(a.findViewById(R.id.shop_pay).isEnabled());
	}

	@Test
	public void aGoodChosenHereShowsInTheCartTabAndChecksOut() {
		// The checkout below needs a logged-in user with a saved address.
		ShopCarActivityTest.login();
		ShopCarActivityTest.addAddress();
		MerchantDetailActivity a = open();
		goodsRow(a, "宫保鸡丁").findViewById(R.id.jia).performClick();
		until(() -> "选好了".equals(NewShopcontentActivityTest.text(a, R.id.shop_pay)));
		a.findViewById(R.id.shop_pay).performClick();
		Intent cartTab = shadowOf(a).getNextStartedActivity();
		assertEquals(ShopCarActivity.class.getName(), cartTab.getComponent().getClassName());

		ShopCarActivity cart = Robolectric.buildActivity(ShopCarActivity.class, cartTab).setup().get();
		until(() -> cart.contentLayout.getChildCount() == 1);
		View store = cart.contentLayout.getChildAt(0);
		assertEquals("川味小馆", NewShopcontentActivityTest.text(store, R.id.shopcar_store_name));
		View line = ((ViewGroup) store.findViewById(R.id.shopcar_goods_list)).getChildAt(0);
		assertEquals("宫保鸡丁", NewShopcontentActivityTest.text(line, R.id.shopcar_goods_name));
		line.findViewById(R.id.shopcar_goods_plus).performClick();
		// Plus in the cart tab raises the line to 2, and at 22 each the store total reads 44.
		until(() -> NewShopcontentActivityTest.text(cart.contentLayout.getChildAt(0), R.id.shopcar_store_total).equals("共2件  合计：￥44"));

		cart.contentLayout.getChildAt(0).findViewById(R.id.shopcar_store_checkout).performClick();
		// The order screen is built from the intent the cart's checkout started.
		OrderPreActivity order = Robolectric.buildActivity(OrderPreActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
		until(() -> "2件".equals(order.itemCountView.getText().toString()));
		order.findViewById(R.id.orderpre_submit).performClick();
		until(order::isFinishing);
		// The order's goods money must be 44 and the server cart must be empty once the order is
		// placed.
		assertEquals(44.0, BackendServer.state().orders.get(0).goodsMoney, 0.001);
		assertEquals(0, MerchantDetail2ActivityTest.qty(2, ""));
	}

	@Test
	public void reviewsFavouriteAndShareBySms() {
		NewShopcontentActivityTest.login();
		MerchantDetailActivity a = open();
		a.findViewById(R.id.shop_detaillay).performClick();
		ListView reviews = ((PullToRefreshListView) a.findViewById(R.id.shop_pinlun)).getRefreshableView();
		until(() -> a.reviewAdapter != null);
		assertEquals(2, a.reviewAdapter.getCount());
		// Two reviews are expected; row 1 holds the second review's text.
		assertEquals("分量足，送得快。", NewShopcontentActivityTest.text(a.reviewAdapter.getView(1, null, reviews), R.id.reviewcontent));

		a.findViewById(R.id.merchantdetail_favorite).performClick();
		until(() -> "收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(BackendServer.state().userByPhone("13800000000").favTime.containsKey(1));
		// Clearing the toasts lets the next wait count exactly the one toast from the second tap,
		// which must also remove the favourite.
		ShadowToast.reset();
		a.findViewById(R.id.merchantdetail_favorite).performClick();
		until(() -> BackendServer.state().userByPhone("13800000000").favTime.isEmpty() && ShadowToast.shownToastCount() == 1);

		a.findViewById(R.id.merchantdetail_share).performClick();
		// The share intent starts asynchronously; peek leaves it queued, so it can still be taken
		// after the wait.
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent sms = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The sms_body extra must carry the store name.
		assertTrue(sms.getStringExtra("sms_body").contains("川味小馆"));
	}
}
