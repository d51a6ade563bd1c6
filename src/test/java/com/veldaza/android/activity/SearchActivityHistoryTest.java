/*
 * Checks the search history kept in the local database. Repeated searches store each keyword once,
 * and a new SearchActivity lists the keywords newest first, followed by a clear entry. Clearing
 * hides the history and empties the stored keywords for later screens.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchActivityHistoryTest extends BackendTestBase {

	/**
	 * Records the goods adapter before searching, then waits until it is replaced and at least one
	 * shop or goods result exists, so the next search starts only after this one has finished.
	 */
	private void search(SearchActivity a, String word) {
		ListView goods = a.findViewById(R.id.goodslist);
		Object shown = goods.getAdapter();
		a.keywordInput.setText(word);
		a.findViewById(R.id.search_ok).performClick();
		until(() -> a.shopList.size() + a.goodsList.size() > 0 && goods.getAdapter() != shown);
	}

	private static List<String> texts(ViewGroup group) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < group.getChildCount(); i++) {
			TextView t = group.getChildAt(i).findViewById(R.id.histview);
			// The clear entry has no histview inside it, so the child is read as a TextView
			// itself.
			out.add((t != null ? t : (TextView) group.getChildAt(i)).getText().toString());
		}
		return out;
	}

	@Test
	public void historyHoldsEachWordOnceNewestFirstUntilCleared() throws Exception {
		SearchActivity first = Robolectric.buildActivity(SearchActivity.class).setup().get();
		search(first, "可乐");
		Thread.sleep(1100); // the saved time has whole seconds
		search(first, "披萨");
		// A repeated word must not add a second history entry.
		search(first, "披萨");

		SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
		assertEquals(List.of("披萨", "可乐", "清除历史记录"), texts(again.historyLayout));
		// Child 2 is the clear entry, after the two keywords.
		again.historyLayout.getChildAt(2).performClick();
		assertFalse(again.historyLayout.isShown());

		SearchActivity later = Robolectric.buildActivity(SearchActivity.class).setup().get();
		assertFalse(later.historyLayout.isShown());
		assertEquals(0, later.localDbManager.getKeywords().size());
	}
}
