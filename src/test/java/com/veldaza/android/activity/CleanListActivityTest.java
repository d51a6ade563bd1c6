package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.shop.GoodsItem;

public class CleanListActivityTest extends BackendTestBase {

	static CleanListActivity open() {
		Intent intent = new Intent().putExtra("classname", "衣物干洗").putExtra("classid", 6001).putExtra("ChannelID", 5)
				.putExtra("storeId", 6);
		return Robolectric.buildActivity(CleanListActivity.class, intent).setup().get();
	}

	static void add(CleanListActivity activity, int position) {
		ListView list = activity.listView.getRefreshableView();
		activity.adapter.getView(position, null, list).findViewById(R.id.jia).performClick();
	}

	@Test
	public void addToCartShowsTheBarThenChecksOutToTheCartTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		CleanListActivity activity = open();
		until(() -> activity.goodsList.size() == 2 && activity.listView.getRefreshableView().getAdapter() != null);
		assertEquals("30元起送", activity.shopPayButton.getText().toString());

		add(activity, 1);
		until(() -> "1".equals(activity.shopCarNumBg.getText().toString()));
		assertEquals("￥45", activity.shopPriceView.getText().toString());
		assertEquals("", activity.shopPayButton.getText().toString());

		activity.shopCarButton.performClick();
		assertTrue(CleanListActivity.cartPopup.isShowing());
		until(() -> "1".equals(activity.popShopCarNumBg.getText().toString()));
		activity.popShopPayButton.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(MainActivity.carRadio.isChecked());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void searchThenClearTheCart() {
		CleanListActivity activity = open();
		until(() -> activity.goodsList.size() == 2 && activity.listView.getRefreshableView().getAdapter() != null);
		((EditText) activity.findViewById(R.id.storesearch)).setText("西装");
		activity.findViewById(R.id.searchbtn).performClick();
		until(() -> activity.goodsList.size() == 1);
		assertEquals("西装干洗", ((GoodsItem) activity.goodsList.get(0)).code);

		add(activity, 0);
		add(activity, 0);
		until(() -> "2".equals(activity.shopCarNumBg.getText().toString()));
		assertEquals("￥60", activity.shopPriceView.getText().toString());

		activity.shopCarButton.performClick();
		until(() -> "2".equals(activity.popShopCarNumBg.getText().toString()));
		CleanListActivity.cartPopup.getContentView().findViewById(R.id.delet_carlist).performClick();
		until(() -> "0".equals(activity.shopCarNumBg.getText().toString()));
		assertEquals("购物车是空的", activity.shopPriceView.getText().toString());
		assertFalse(activity.shopCarButton.isEnabled());
		assertTrue(activity.cartHelper.getGoodsByStore(6).isEmpty());
	}
}
