/*
 * Tests the promotion article screen. It is opened with a "newsID" extra and waits for the
 * server's title to appear. The test then checks the author and time and that the scroll view is
 * shown. The merchant button must open the merchant detail screen with the merchant id and type
 * taken from the article.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PromotionDetailActivityTest extends BackendTestBase {

	static PromotionDetailActivity open(int newsId) {
		return Robolectric.buildActivity(PromotionDetailActivity.class, new Intent().putExtra("newsID", newsId)).setup().get();
	}

	static String text(PromotionDetailActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void articleShowsAndOpensItsFlowerShopMerchant() {
		PromotionDetailActivity activity = open(3);
		// The title is filled only after the server responds, so it is waited on before the other
		// views are checked.
		until(() -> "花语鲜花玫瑰特惠".equals(text(activity, R.id.pd_title)));
		assertEquals(View.VISIBLE, activity.scrollView.getVisibility());
		assertEquals("花语鲜花", text(activity, R.id.pd_author));
		assertEquals("2024-04-20", text(activity, R.id.pd_time));

		activity.findViewById(R.id.merchant_detail).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(MerchantDetailActivity.class.getName(), open.getComponent().getClassName());
		// Article 3 links to merchant 4, whose type is 3; both travel as int extras.
		assertEquals(4, open.getIntExtra("merchantID", 0));
		assertEquals(3, open.getIntExtra("merchantType", 0));
	}
}
