package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RestaurantNearbyListActivityTest extends BackendTestBase {

	/** The child of the group that holds a TextView (id textId, or the child itself) with the text. */
	static View child(ViewGroup group, int textId, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View c = group.getChildAt(i), t = c.findViewById(textId);
			t = t != null ? t : c;
			if (t instanceof TextView && text.contentEquals(((TextView) t).getText())) return c;
		}
		return null;
	}

	static List<String> names(RestaurantNearbyListActivity a) {
		List<String> out = new ArrayList<>();
		for (Object o : a.storeList) out.add(((StoreItem) o).storeName);
		return out;
	}

	@Test
	public void sortChoiceReloadsTheListInThatOrder() {
		RestaurantNearbyListActivity a = Robolectric.buildActivity(RestaurantNearbyListActivity.class,
				new Intent().putExtra("ChannelID", 1).putExtra("Channelname", "外卖")).setup().get();
		ViewGroup tabs = a.findViewById(R.id.wai_expandtab_view);
		ViewGroup list = a.listView.getRefreshableView();
		until(() -> child(tabs, 0, "智能排序") != null && child(list, R.id.ri_merchantName, "川味小馆") != null);
		assertEquals(List.of("川味小馆", "披萨工坊", "午后茶点"), names(a));

		View sortTab = child(tabs, 0, "智能排序");
		sortTab.performClick();
		ViewGroup choices = a.distanceView.findViewById(R.id.listView);
		until(() -> a.distanceView.isShown() && child(choices, R.id.text, "起送价最低") != null);
		assertEquals("智能排序", ((TextView) sortTab).getText().toString());

		child(choices, R.id.text, "起送价最低").performClick();
		until(() -> child(list, R.id.ri_merchantName, "午后茶点") != null);
		assertEquals(List.of("午后茶点", "川味小馆", "披萨工坊"), names(a));
		assertEquals("起送价最低", ((TextView) sortTab).getText().toString());
		assertEquals(false, a.distanceView.isShown());
	}
}
