package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.State;

public class UserCommentActivityTest extends BackendTestBase {

	/** Adds reviews of a store to the stand-in (the seed holds only one or two per store). */
	static void addReviews(int storeId, int count) {
		for (int i = 0; i < count; i++) {
			State.Review v = new State.Review();
			v.storeId = storeId;
			v.mobile = "1390000" + (1000 + i);
			v.nick = "";
			v.score = 4;
			v.text = "第" + i + "条评价";
			v.time = "2024-03-0" + (1 + i % 9) + " 12:00:00";
			BackendServer.state().reviews.add(v);
		}
	}

	@Test
	public void reviewsOfAStorePageWithMore() {
		addReviews(2, 10);
		Intent in = new Intent(RuntimeEnvironment.getApplication(), UserCommentActivity.class);
		in.putExtra("merchantID", 2);
		in.putExtra("merchantType", 1);
		UserCommentActivity a = Robolectric.buildActivity(UserCommentActivity.class, in).setup().get();
		until(() -> a.commentAdapter != null);
		ListView list = a.listView;
		assertEquals(10, a.commentAdapter.getCount());
		assertEquals(1, list.getFooterViewsCount());
		View first = a.commentAdapter.getView(0, null, list);
		assertEquals("Lily", NewShopcontentActivityTest.text(first, R.id.user_name));
		assertEquals("芝士很多。", NewShopcontentActivityTest.text(first, R.id.user_comment_content));
		assertEquals("口味:", NewShopcontentActivityTest.text(first, R.id.name1));
		assertTrue(NewShopcontentActivityTest.text(a.commentAdapter.getView(1, null, list), R.id.user_name).startsWith("139****100"));

		((View) a.footerText.getParent()).performClick();
		until(() -> a.commentAdapter.getCount() == 11);
		assertEquals(0, list.getFooterViewsCount());
	}
}
