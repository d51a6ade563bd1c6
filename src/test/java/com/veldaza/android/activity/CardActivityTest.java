/*
 * Drives the card-merchant list against the local backend. The seeded stores are first extended so
 * the results span more than one page. The activity then loads a first page, and its footer
 * fetches the rest. The type and area filter lists narrow the results, and finally a row opens the
 * merchant detail screen. The helpers build row views through the adapter and act on them
 * directly, so no layout pass is needed.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;
import com.veldaza.android.view.TypeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

public class CardActivityTest extends BackendTestBase {

	static String name(CardActivity a, int position) {
		return NewShopcontentActivityTest.text(a.cardLoader.getView(position, null, a.cardList), R.id.card_name);
	}

	static void click(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row, and the click runs whatever
		// listener the adapter set on that row view, not the ListView's item listener.
		list.getAdapter().getView(position, null, list).performClick();
	}

	@Test
	public void merchantCardsFilterPageAndOpen() {
		// ten more card merchants in 黄龙, and a card at the flower shop
		JsonObject base = BackendServer.state().stores.get(1);
		// Ten copies of store 1, each under a new id and in area 102, push the card merchants past
		// one page: the test expects 10 on the first page and 11 once more are loaded.
		for (int i = 0; i < 10; i++) {
			JsonObject s = base.deepCopy();
			s.addProperty("id", 100 + i);
			s.addProperty("name", "黄龙小馆" + i);
			s.addProperty("areaId", 102);
			BackendServer.state().stores.put(100 + i, s);
		}
		BackendServer.state().stores.get(4).addProperty("discountInfo", "会员9折");
		// Saved location preferences give the activity a city and coordinates, as if a location
		// had already been stored.
		RuntimeEnvironment.getApplication().getSharedPreferences("locationInfo", 0).edit().putString("cityName", "杭州市")
				.putString("latitude", "30.2741").putString("longitude", "120.1551").putString("address", "西湖区").commit();

		CardActivity a = Robolectric.buildActivity(CardActivity.class).setup().get();
		until(() -> a.cardLoader != null);
		assertEquals(10, a.cardLoader.getCount());
		assertEquals(1, a.cardList.getFooterViewsCount());
		((View) a.loadMoreText.getParent()).performClick();
		until(() -> a.cardLoader.getCount() == 11);
		// Once all eleven are in, the footer is expected to be removed.
		assertEquals(0, a.cardList.getFooterViewsCount());

		// type 咖啡茶馆
		ListView types = (ListView) a.typeView.findViewById(R.id.listView);
		// Type position 2 is expected to match only the store given discount info above.
		click(types, 2);
		until(() -> a.cardLoader.getCount() == 1 && "花语鲜花".equals(name(a, 0)));

		// back to 美食, area 西湖区 / 文三路
		click(types, 0);
		until(() -> a.cardLoader.getCount() == 10);
		ListView districts = (ListView) a.areaView.findViewById(R.id.listView);
		ListView areas = (ListView) a.areaView.findViewById(R.id.listView2);
		click(districts, 1);
		click(areas, 0);
		until(() -> a.cardLoader.getCount() == 1 && "川味小馆".equals(name(a, 0)));

		// The row comes from the adapter; the tap must start the merchant detail screen with the
		// row's store id, 1.
		a.cardList.performItemClick(a.cardLoader.getView(0, null, a.cardList), 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MerchantDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("merchantID", -1));
	}

	@Test
	public void newTypesShowAndReportTheirOwnValues() {
		CardActivity a = Robolectric.buildActivity(CardActivity.class).setup().get();
		String[] types = TypeView.types;
		// setTypes replaces the static TypeView.types, so the old array is kept and put back
		// before the assertion, leaving later tests the original list.
		a.typeView.setTypes(new String[] { "美食", "KTV", "咖啡茶馆", "酒吧" }, new String[] { "1", "2", "3", "4" });
		ListView list = (ListView) a.typeView.findViewById(R.id.listView);
		assertEquals(4, list.getAdapter().getCount());
		click(list, 3);
		TypeView.types = types;
		// Position 3 carries the value "4", which the activity is expected to turn into
		// merchantType 4.
		assertEquals(4, a.merchantType);
	}
}
