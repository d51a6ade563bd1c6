package com.veldaza.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.State;

public class Shop_showTest extends BackendTestBase {

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static View row(Shop_show show, String name) {
		ViewGroup goods = (ViewGroup) show.findViewById(R.id.listView2);
		for (int i = 0; i < goods.getChildCount(); i++) {
			if (name.equals(text(goods.getChildAt(i), R.id.foodname))) {
				return goods.getChildAt(i);
			}
		}
		throw new AssertionError(name);
	}

	static int qty(int goodsId) {
		int n = 0;
		for (List<State.Line> lines : BackendServer.state().carts.values()) {
			for (State.Line l : lines) {
				if (l.goodsId == goodsId) n += l.qty;
			}
		}
		return n;
	}

	@Test
	public void storeGoodsPanelAddsToTheCartAndClears() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Shop_show show = new Shop_show(host, (ViewGroup) host.getWindow().getDecorView(), "20", "1", 1);
		host.setContentView(show);
		ListView cats = (ListView) show.findViewById(R.id.listView);
		until(() -> cats.getAdapter().getCount() == 2 && ((ViewGroup) show.findViewById(R.id.listView2)).getChildCount() == 4);

		cats.getAdapter().getView(1, null, cats).performClick();
		assertEquals("主食饮品", text(show, R.id.cate_title));
		assertEquals(View.GONE, row(show, "宫保鸡丁").getVisibility());
		assertEquals(View.VISIBLE, row(show, "米饭").getVisibility());

		row(show, "宫保鸡丁").findViewById(R.id.jia).performClick();
		until(() -> "￥22".equals(text(show, R.id.shop_price)));
		assertEquals(1, qty(2));
		assertEquals("1", text(row(show, "宫保鸡丁"), R.id.foodnum));
		show.findViewById(R.id.shop_pay).performClick();
		assertEquals("可以购物了", ShadowToast.getTextOfLatestToast());

		row(show, "宫保鸡丁").findViewById(R.id.jian).performClick();
		until(() -> "￥0".equals(text(show, R.id.shop_price)));
		assertEquals(0, qty(2));
		assertEquals("差20元起送", text(show, R.id.shop_pay));

		// the popup lists the cart; plus there, then clear
		row(show, "米饭").findViewById(R.id.jia).performClick();
		until(() -> "￥2".equals(text(show, R.id.shop_price)));
		show.findViewById(R.id.shop_car).performClick();
		View pop = show.cartPopup.getContentView();
		View line = ((ViewGroup) pop.findViewById(R.id.shop_car_list)).getChildAt(0);
		assertEquals("米饭", text(line, R.id.foodname1));
		line.findViewById(R.id.jia1).performClick();
		assertEquals("2", text(line, R.id.foodnum1));
		assertEquals("￥4", text(show, R.id.shop_price));
		assertEquals("差16元起送", text(show, R.id.shop_pay));
		assertEquals("米饭", host.getSharedPreferences("shop_car", 0).getString("Status_0_name", null));
		assertEquals("2", host.getSharedPreferences("shop_car", 0).getString("Status_0_num", null));
		pop.findViewById(R.id.delet_carlist).performClick();
		assertEquals("￥ 0", text(show, R.id.shop_price));
		assertEquals("差20元起送", text(show, R.id.shop_pay));
		assertTrue(show.cartItems.isEmpty());
	}

	@Test
	public void aPanelInflatedFromALayoutKeepsItsFlyToCartLayer() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Shop_show show = new Shop_show(host, Robolectric.buildAttributeSet().build());
		host.setContentView(show);
		assertEquals(show, show.animLayer.getParent());
	}

	@Test
	public void theCartListShowsItsGoodsWhenOpenedAgain() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Shop_show show = new Shop_show(host, (ViewGroup) host.getWindow().getDecorView(), "20", "1", 1);
		host.setContentView(show);
		until(() -> ((ViewGroup) show.findViewById(R.id.listView2)).getChildCount() == 4);
		row(show, "米饭").findViewById(R.id.jia).performClick();
		until(() -> "￥2".equals(text(show, R.id.shop_price)));
		show.findViewById(R.id.shop_car).performClick();
		// a tap outside closes the cart list
		show.cartPopup.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		show.findViewById(R.id.shop_car).performClick();
		ViewGroup lines = (ViewGroup) show.cartPopup.getContentView().findViewById(R.id.shop_car_list);
		assertEquals(1, lines.getChildCount());
		assertEquals("米饭", text(lines.getChildAt(0), R.id.foodname1));
	}
}
