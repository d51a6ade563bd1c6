/*
 * Tests the store page for stores 4 and 5. It covers the goods blocks per class, adding from a
 * block's grid, the more-goods link, checkout, the two-unit limit, clearing the cart from the
 * popup, and the minimum-order shortfall shown on the pay button. addButton builds a goods cell
 * straight from a block grid's adapter, so its add button can be clicked without a layout pass.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FlowerStoreActTest extends BackendTestBase {

	static FlowerStoreAct open(int storeId) {
		return Robolectric.buildActivity(FlowerStoreAct.class, new Intent().putExtra("storeId", storeId)).setup().get();
	}

	/** The add button of a goods cell in the class block at index block. */
	static View addButton(FlowerStoreAct activity, int block, int position) {
		// Blocks are children of jinpingood in order; block 0 is the first class shown.
		View group = ((ViewGroup) activity.findViewById(R.id.jinpingood)).getChildAt(block);
		GridView grid = group.findViewById(R.id.flowergridv);
		return grid.getAdapter().getView(position, null, grid).findViewById(R.id.jia);
	}

	@Test
	public void storePageAddsGoodsToTheCartAndChecksOut() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FlowerStoreAct activity = open(4);
		ViewGroup blocks = activity.findViewById(R.id.jinpingood);
		// Store 4's page has two class blocks once loaded.
		until(() -> blocks.getChildCount() == 2);
		assertEquals("花语鲜花", ((TextView) activity.findViewById(R.id.flowerstorename)).getText().toString());
		assertEquals("玫瑰", ((TextView) blocks.getChildAt(0).findViewById(R.id.classname)).getText().toString());

		addButton(activity, 1, 0).performClick();
		until(() -> "1".equals(activity.cartCountBg.getText().toString()));
		assertEquals("￥35", activity.priceText.getText().toString());

		activity.findViewById(R.id.moregoods).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(FlowerlistActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(4, open.getIntExtra("storeId", 0));

		activity.payButton.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(MainActivity.carRadio.isChecked());
		// Paying also finishes the store page.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shortOfTheMinimumOverTheLimitAndClear() {
		FlowerStoreAct activity = open(4);
		ViewGroup blocks = activity.findViewById(R.id.jinpingood);
		until(() -> blocks.getChildCount() == 2);
		View rose = addButton(activity, 0, 0);
		rose.performClick();
		rose.performClick();
		until(() -> "2".equals(activity.cartCountBg.getText().toString()));
		rose.performClick();
		// The refusal toast is checked at once, so it does not wait on the backend.
		assertEquals("亲，该商品限购2份哦！", ShadowToast.getTextOfLatestToast());

		activity.cartButton.performClick();
		// The popup has its own badge, checked to show the same two units.
		until(() -> "2".equals(activity.popupCartCountBg.getText().toString()));
		FlowerStoreAct.cartPopup.getContentView().findViewById(R.id.delet_carlist).performClick();
		until(() -> "0".equals(activity.cartCountBg.getText().toString()));
		assertEquals("购物车是空的", activity.priceText.getText().toString());
		// cartManager keeps goods per store; after the clear, store 4's list is empty.
		assertTrue(activity.cartManager.getGoodsByStore(4).isEmpty());

		FlowerStoreAct market = open(5);
		ViewGroup marketBlocks = market.findViewById(R.id.jinpingood);
		until(() -> marketBlocks.getChildCount() > 0);
		addButton(market, 0, 0).performClick();
		until(() -> "1".equals(market.cartCountBg.getText().toString()));
		// With one goods in store 5's cart, the pay button shows the shortfall to its minimum
		// instead of a checkout label.
		assertEquals("还差24.1元", market.payButton.getText().toString());
	}
}
