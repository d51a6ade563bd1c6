/*
 * Runs SearchActivity against the backend, with a fixed location saved before each test. A keyword
 * must fill the shop and goods lists, and tapping a row opens NewShopcontentActivity with the
 * store or goods id. A searched word must appear as history in a new activity, search again when
 * tapped, and be clearable. Results with goods but no shops must survive a pause and resume, and
 * an unreachable server must produce a failure toast.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.db.LocalDbManager;
import backend.BackendServer;

public class SearchActivityTest extends BackendTestBase {

	/**
	 * Stores the same coordinates in locationInfo before each activity is built, so every search
	 * starts from one place.
	 */
	@Before
	public void locatedInHangzhou() {
		RuntimeEnvironment.getApplication().getSharedPreferences("locationInfo", Context.MODE_PRIVATE).edit()
				.putString("latitude", "30.2741").putString("longitude", "120.1551").commit();
	}

	private static void search(SearchActivity activity, String keyword) {
		activity.keywordInput.setText(keyword);
		activity.findViewById(R.id.search_ok).performClick();
	}

	/**
	 * Asserts that the next started activity is the store page and returns its intent for the id
	 * checks.
	 */
	private static Intent started(SearchActivity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewShopcontentActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void findsStoresAndGoodsAndOpensThem() {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		search(activity, "披萨");
		ListView shops = activity.findViewById(R.id.shoplist);
		ListView goods = activity.findViewById(R.id.goodslist);
		until(() -> shops.getAdapter() != null && goods.getAdapter() != null);
		assertEquals(1, shops.getAdapter().getCount());
		View row = shops.getAdapter().getView(0, null, shops);
		assertEquals("披萨工坊", ((TextView) row.findViewById(R.id.shop_name)).getText().toString());
		assertEquals(1, goods.getAdapter().getCount());

		// performItemClick with a null view still calls the list's item listener with the given
		// position.
		shops.performItemClick(null, 0, 0);
		assertEquals(2, started(activity).getIntExtra("merchantID", -1));
		goods.performItemClick(null, 0, 0);
		assertEquals(5, started(activity).getIntExtra("goodsid", -1));
	}

	@Test
	public void historyIsKeptSearchableAndClearable() {
		ActivityController<SearchActivity> first = Robolectric.buildActivity(SearchActivity.class).setup();
		search(first.get(), "奶茶");
		until(() -> first.get().goodsList != null && first.get().goodsList.size() == 1);
		// Destroying the first activity before building the next makes the new one read the
		// history afresh from storage.
		first.pause().stop().destroy();

		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.historyLayout.getVisibility());
		TextView tag = activity.historyLayout.getChildAt(0).findViewById(R.id.histview);
		assertEquals("奶茶", tag.getText().toString());
		tag.performClick();
		until(() -> ((ListView) activity.findViewById(R.id.goodslist)).getAdapter() != null);
		assertEquals(1, ((ListView) activity.findViewById(R.id.goodslist)).getAdapter().getCount());

		SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// The clear button is the last child of historyLayout, after the keyword tags.
		Button clear = (Button) again.historyLayout.getChildAt(again.historyLayout.getChildCount() - 1);
		assertEquals("清除历史记录", clear.getText().toString());
		clear.performClick();
		assertEquals(View.GONE, again.historyLayout.getVisibility());
		assertEquals(0, new LocalDbManager(again).getKeywords().size());
	}

	@Test
	public void goodsFoundWithoutShopsStayShownOnResume() {
		ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
		SearchActivity activity = controller.get();
		search(activity, "奶茶");
		until(() -> ((ListView) activity.findViewById(R.id.goodslist)).getAdapter() != null);
		assertEquals(0, activity.shopList.size());
		// An empty shop list must not be read as "no search yet" on resume: the result scroll must
		// stay visible and the history hidden.
		controller.pause().resume();
		assertEquals(View.GONE, activity.historyLayout.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll).getVisibility());
	}

	@Test
	public void anUnreachableServerIsReported() {
		// Stopping the server first makes the search request fail.
		BackendServer.stop();
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		search(activity, "披萨");
		until(() -> "请求失败！请刷新".equals(ShadowToast.getTextOfLatestToast()));
	}
}
